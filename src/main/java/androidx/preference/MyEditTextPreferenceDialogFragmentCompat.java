package androidx.preference;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Edit-text preference dialog that opens with a given text instead of the preference's own value.
 * Saving still goes through the base class.
 */
public class MyEditTextPreferenceDialogFragmentCompat extends EditTextPreferenceDialogFragmentCompat {

    private static final String ARG_TEXT = "initialText";

    public static MyEditTextPreferenceDialogFragmentCompat newInstance(String key, String initialText) {
        MyEditTextPreferenceDialogFragmentCompat fragment = new MyEditTextPreferenceDialogFragmentCompat();
        Bundle b = new Bundle(2);
        b.putString(ARG_KEY, key);
        b.putString(ARG_TEXT, initialText);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        EditText editText = view.findViewById(android.R.id.edit);
        editText.setText(requireArguments().getString(ARG_TEXT));
        editText.setSelection(editText.getText().length());
    }
}
