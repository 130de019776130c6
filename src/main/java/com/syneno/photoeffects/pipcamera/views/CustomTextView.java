/*
 * A text view with only the context-and-attributes constructor, which XML layout inflation uses.
 */
package com.syneno.photoeffects.pipcamera.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
