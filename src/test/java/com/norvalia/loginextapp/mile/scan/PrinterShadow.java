/*
 * Robolectric shadow that stands in for PrintManager so that printing code gets a real PrintJob.
 * print builds a queued PrintJobInfo by reflection, wraps it in a PrintJob tied to the real
 * manager, and adds it to JOBS. getPrintJobInfo looks a job up in that same list by id. The reset
 * method empties the list between tests.
 */
package com.norvalia.loginextapp.mile.scan;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the device's print service, which Robolectric lacks (PrintManager.print
 * answers null there): it queues each job and keeps it.
 */
@Implements(PrintManager.class)
public class PrinterShadow {

    /**
     * Static and shared by every shadowed manager; tests read printed jobs from here.
     */
    public static final List<PrintJob> JOBS = new ArrayList<>();

    @RealObject
    private PrintManager realManager;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        // PrintJobInfo and PrintJob have no public constructors, so both are built through
        // ReflectionHelpers.
        PrintJobInfo info = ReflectionHelpers.callConstructor(PrintJobInfo.class);
        info.setId(new PrintJobId());
        info.setLabel(printJobName);
        info.setAttributes(attributes);
        info.setState(PrintJobInfo.STATE_QUEUED);
        PrintJob job = ReflectionHelpers.callConstructor(PrintJob.class,
                ClassParameter.from(PrintJobInfo.class, info), ClassParameter.from(PrintManager.class, realManager));
        JOBS.add(job);
        return job;
    }

    @Implementation
    protected PrintJobInfo getPrintJobInfo(PrintJobId printJobId) {
        for (PrintJob job : JOBS) {
            if (job.getId().equals(printJobId)) {
                // Returns the info the job was built with, read from its cached field; an id that
                // is not in JOBS gives null.
                return ReflectionHelpers.getField(job, "mCachedInfo");
            }
        }
        return null;
    }

    @Resetter
    public static void reset() {
        // Called as Robolectric's resetter, so jobs from one test do not show up in the next.
        JOBS.clear();
    }
}
