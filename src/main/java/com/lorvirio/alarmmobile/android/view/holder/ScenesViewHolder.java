package com.lorvirio.alarmmobile.android.view.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * ViewHolder Class for Scenes used by Lights, Locks and Security objects.
 *
 * Array used to build custom buttons, glyphs and button text
 */
public abstract class ScenesViewHolder extends RecyclerView.ViewHolder {

    //Common objects
    public LinearLayout mmHeader;
    public TextView mmDeviceName;
    public ViewStub mmContentStub;
    public View mmContentLayout;

    //Array of buttons, glyphs and text.  Not abstract to allow for default -- Length of 0 will not
    //attempt to build the objectId
    public View[] mmButtons;
    public ImageView[] mmButtonGlyphs;
    public TextView[] mmButtonTexts;

    /**
     * Every abstract getter is called here, during construction, so overrides must not depend on
     * subclass fields.
     */
    public ScenesViewHolder(LinearLayout view) {
        super(view);

        //Header Configuration
        mmHeader = (LinearLayout) view.findViewById(R.id.scenes_card_header_background_layout);
        mmDeviceName = (TextView) view.findViewById(R.id.scenes_card_text);


        //Content Stub Configuration
        mmContentStub = (ViewStub) view.findViewById(R.id.scenes_content_stub);
        // The layout and inflated id must be set before inflate(). A ViewStub can be inflated only
        // once, after which it leaves the hierarchy.
        mmContentStub.setLayoutResource(getLayoutResource());
        mmContentStub.setInflatedId(getInflateId());
        mmContentStub.inflate();
        // Looking up the inflated id returns the root of the stub's new content.
        mmContentLayout = view.findViewById(getInflateId());

        int[] buttonIds = getButtonResourceIds();
        // An empty id array leaves the field null rather than zero-length, so callers must
        // null-check. The three arrays are independent and may differ in length.
        if (buttonIds.length > 0) {
            mmButtons = new View[buttonIds.length];
            for (int i = 0; i < buttonIds.length; i++) {
                // An id that is not in this view gives a null entry, and nothing here checks for
                // it.
                View tempButton= view.findViewById(buttonIds[i]);
                mmButtons[i] = tempButton;
            }
        }

        int[] buttonGlyphIds = getButtonGlyphResourceIds();
        if (buttonGlyphIds.length > 0) {
            mmButtonGlyphs = new ImageView[buttonGlyphIds.length];
            for (int i = 0; i < buttonGlyphIds.length; i++) {
                ImageView temp = view.findViewById(buttonGlyphIds[i]);

                mmButtonGlyphs[i] = temp;
            }
        }

        int[] buttonTextIds = getButtonTextResourceIds();
        if (buttonTextIds.length > 0) {
            mmButtonTexts = new TextView[buttonTextIds.length];
            for (int i = 0; i < buttonTextIds.length; i++) {
                TextView temp = view.findViewById(buttonTextIds[i]);

                mmButtonTexts[i] = temp;
            }
        }
    }

    /**
     * Array of Button Resource IDs  -- return empty array if no objects
     * @return IntArray of cut and paste buttons
     */
    protected abstract int[] getButtonResourceIds();

    /**
     * Array of Button Glyph Resource IDs -- return empty array if no objects
     * @return IntArray of cut and paste buttons glyph objects
     */
    protected abstract int[] getButtonGlyphResourceIds();

    /**
     * Array of Text views within buttons of desired function
     * @return IntArray of cut and paste in desired order (typically match button order)
     */
    protected abstract int[] getButtonTextResourceIds();

    /**
     * Function to retrieve individual ViewID of inflation
     * @return ResourceID
     */
    protected abstract int getInflateId();

    /**
     * Function to retrieve individudal LayoutID of inflation
     * @return Layout ResourceID
     */
    protected abstract int getLayoutResource();
}
