package ru.gallezo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats digits right-to-left into mask, where '#' is a digit slot and every other character is a
 * literal.
 */
public class MaskWatcher implements TextWatcher {
    private boolean isRunning = false;
    private boolean isDeleting = false;
    private EditText editText;
    private final String mask;

    public MaskWatcher(EditText editText, String mask) {
        this.editText = editText;
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        isDeleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The edits below fire this watcher again, and the guard stops that recursion.
        if (isRunning) {
            return;
        }
        isRunning = true;

        // The '@' padding marks where the real digits start; the loop stops when it reaches the
        // padding. Text longer than 13 characters keeps only its last 13. The mask's literals
        // inserted by an earlier pass are removed first, so only the typed digits are placed.
        String digits = editable.toString().replace(".","").replace(",","");
        for (char literal : mask.replace("#", "").toCharArray())
            digits = digits.replace(String.valueOf(literal), "");
        String eText = "@@@@@@@@@@@" + digits;
        int idx = eText.length() - 1;
        if (idx > 13) {
            eText = eText.substring(eText.length() - 13);
            idx = eText.length() - 1;
        }

        // distance of the cursor from the end of the text
        int lenChunk = editable.toString().length() - editText.getSelectionStart();
        editable.clear();
        for ( int im = mask.length(); im > 0; --im ) {
            if ( (idx < 0) || (eText.charAt(idx) == '@')) break;
            if ( mask.charAt(im-1) == '#' ) {
                editable.insert(0, eText, idx, idx+1);
                --idx;
            } else {
                editable.insert(0, mask, im-1, im );
            }
        }
        // The cursor keeps its distance from the end, clamped so it does not go before position 0.
        if (lenChunk > editable.toString().length() ) lenChunk = editable.toString().length();
        editText.setSelection(editable.toString().length() - lenChunk );
        isRunning = false;
    }
}
