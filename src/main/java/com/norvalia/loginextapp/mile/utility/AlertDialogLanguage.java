/*
 * Shows a modal language picker filled from the languages stored in the local database,
 * preselecting the one whose client reference code matches the given code. showAlertDialog builds
 * the dialog and fills its radio group through renderLanguages. Only after that does it attach the
 * change listener, so choosing a language reports the button's display name to the listener and
 * closes the dialog. Any exception along the way is printed, and no dialog appears.
 */
package com.norvalia.loginextapp.mile.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.dao.LabelsDAO;
import com.norvalia.loginextapp.mile.dao.LanguageDAO;
import com.norvalia.loginextapp.mile.interfaces.LanguageListener;
import com.norvalia.loginextapp.mile.loginextmodel.LanguageModelResponse;

import java.util.List;

public class AlertDialogLanguage {
    private static final String TAG = "AlertDialogLanguage";
    /**
     * Filled by renderLanguages and read by the change listener; it belongs to the dialog built by
     * the most recent showAlertDialog call.
     */
    RadioGroup languageRadioGroup;
    private LanguageDAO languageDAO;
    /**
     * Kept across calls: a null listener argument leaves the previous one in place.
     */
    private LanguageListener languageListener;

    public void showAlertDialog(final Context context, String codeClientRefCd, LanguageListener languageListener1) {
        try {

            languageDAO = new LanguageDAO();
            new LabelsDAO();
            // A Context that is not an Activity throws ClassCastException here, which the outer
            // catch prints.
            final Activity activity = (Activity) context;


            if (languageListener1 != null) {
                languageListener = languageListener1;
            }

            if (activity != null) {
                if (!activity.isFinishing()) {
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // With outside touch and back both disabled, the dialog closes only through
                    // the cancel button or a selection.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog_language);
                    languageRadioGroup = dialog.findViewById(R.id.scanmode_rg);
                    TextView tvTitle = dialog.findViewById(R.id.tv_title);

                    String selectLang = CommonUtility.getLabel("SELECT_LANGUAGE", context.getString(R.string.select_language));
                    tvTitle.setText(selectLang);

                    ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
                    ibCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });




                    // Buttons are added and preselected before the listener is attached, so the
                    // initial check does not fire languageUpdated or dismiss the dialog. A null or
                    // empty language list returns here without showing anything.
                    if (!renderLanguages(context, codeClientRefCd))
                        return;

                    languageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Each button carries its list index as its id, so the checked id
                            // finds the button just selected.
                            AppCompatRadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());

                            if (languageListener != null) {
                                // Passes the visible language name, not its client reference code.
                                languageListener.languageUpdated(radioButton.getText().toString());
                            }
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean renderLanguages(Context context, String codeClientRefCd) {
        List<LanguageModelResponse.LanguageModel> dbLanguageArr = languageDAO.getLanguageList();
        if (dbLanguageArr != null && dbLanguageArr.size() > 0) {

            for (int i = 0; i < dbLanguageArr.size(); i++) {
                AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
                radioButton.setId(i);
                radioButton.setText(dbLanguageArr.get(i).getName());

                LinearLayout.LayoutParams radioButtonParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                radioButtonParam.gravity = Gravity.LEFT;
                radioButton.setLayoutParams(radioButtonParam);
                radioButton.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.black));
                radioButton.setHighlightColor(ContextCompat.getColor(context.getApplicationContext(), R.color.colorAccent));

                // Matching ignores case, so a code of EN selects a language stored as en. A null
                // codeClientRefCd throws here once the list is non-empty, and the exception ends
                // in showAlertDialog's catch.
                if (codeClientRefCd.equalsIgnoreCase(dbLanguageArr.get(i).getClientRefMasterCd())) {
                    radioButton.setChecked(true);
                }
                languageRadioGroup.addView(radioButton);
            }
        } else {
            return false;
        }
        return true;
    }

}
