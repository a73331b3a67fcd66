/*
 * Saves two language lists through LanguageDAO, one after the other, then checks what is stored.
 * The second save replaces the rows that share a clientRefMasterId instead of adding to them, and
 * a lookup by a locale code that no row has returns null.
 */
package com.norvalia.loginextapp.mile.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.loginextmodel.LanguageModelResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The language table that every login refills and Settings reads. */
@RunWith(RobolectricTestRunner.class)
public class LanguageDAOTest {

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Builds a model with only its id, locale code and name set, which is all these assertions
     * read.
     */
    private static LanguageModelResponse.LanguageModel language(long id, String code, String name) {
        LanguageModelResponse.LanguageModel language = new LanguageModelResponse.LanguageModel();
        language.setClientRefMasterId(id);
        language.setClientRefMasterCd(code);
        language.setName(name);
        return language;
    }

    @Test
    public void savingAgainReplacesRowsWithTheSameIdAndAMissingLocaleGivesNull() {
        LanguageDAO dao = new LanguageDAO();
        dao.saveAllData(Arrays.asList(language(1, "en-GB", "English"), language(2, "fr-FR", "French")));
        // The ids stay 1 and 2 and only the French name changes. The expected count is 2, not 4,
        // and the lookup must return the new name.
        dao.saveAllData(Arrays.asList(language(1, "en-GB", "English"), language(2, "fr-FR", "Français")));

        assertEquals(2, dao.getLanguageList().size());
        assertEquals("Français", dao.getLanguageDataByLocale("fr-FR").getName());
        assertNull(dao.getLanguageDataByLocale("de-DE"));
    }
}
