package com.os10.igallery.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for a text bubble's text; CompleteCallBack gets the bubble, the text, its font and its
 * colour.
 */
public class BubbleInputDialog extends Dialog {
    private CompleteCallBack mCompleteCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        setContentView(new EditText(context));
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    public interface CompleteCallBack {
        /**
         * The last three arguments match BubbleTextView.setText, so they can be passed on as they
         * are.
         */
        void onComplete(View bubbleTextView, String text, String textType, int textColor);
    }
}
