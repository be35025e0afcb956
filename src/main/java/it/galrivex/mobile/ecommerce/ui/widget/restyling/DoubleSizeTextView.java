/*
 * Shows text as a price, enlarging the part before a single comma and shrinking the part after it.
 * Every text assignment passes through that rewrite.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DoubleSizeTextView extends AppCompatTextView {

    public DoubleSizeTextView(Context context) {
        super(context);
    }

    // Shows the part before the comma bigger and the part after it smaller
    private CharSequence applyPriceStyle(CharSequence value) {

        if(value != null) {
            try {
                String text = value.toString();
                // Needs more than two characters and a comma. For example, "12,99" has length 5
                // and a comma and splits into "12" and "99", giving a big "12", a comma, then a
                // small "99".
                boolean priceInCents = text.length() > 2 & text.contains(",");
                if(priceInCents) {
                    String[] splitPoint = text.split(",");
                    // "1,2,3" splits into three parts and is returned unchanged. "12," also falls
                    // through, because split drops the trailing empty part and leaves one element.
                    if(splitPoint.length == 2) {
                        String formattedPrice="<big>"+splitPoint[0]+"</big>,<small>"+splitPoint[1]+"</small>";
                        return Html.fromHtml(formattedPrice);
                    }
                }
            } catch (Exception e) {
                // A failure is only logged; the original value is returned below.
                e.printStackTrace();
            }
        }

        return value;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView routes its other setText overloads here. applyPriceStyle reads no fields, so it
        // also works if a superclass constructor sets the text.
        super.setText(applyPriceStyle(text), type);
    }

    public DoubleSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
