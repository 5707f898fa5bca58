/*
 * Blocks copy, cut and share on two paths. The selection action mode's menu loses those items
 * before it is shown, and onTextContextMenuItem refuses those ids from any other caller. Each
 * constructor calls init, so the callback is installed however the view is created.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Login field whose text cannot be copied, cut or shared out of it; pasting in still works.
 */
public class SecureTextInputEditText extends TextInputEditText {

    public SecureTextInputEditText(Context context) {
        super(context);
        init();
    }

    public SecureTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecureTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning true still lets the action mode start, so select and paste stay
                // available.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.removeItem(android.R.id.copy);
                menu.removeItem(android.R.id.cut);
                menu.removeItem(android.R.id.shareText);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Returning false leaves each remaining item to the text view's own handling.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.copy || id == android.R.id.cut || id == android.R.id.shareText) {
            // Returning false reports the item as not handled, and the base class never runs the
            // copy, cut or share.
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
