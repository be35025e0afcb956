/*
 * Full-size error overlay: a translucent black frame fills the parent and holds a centered,
 * half-transparent white TextView, which setText fills from a RecognitionException's status and
 * localized message.
 */
package overlay;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import barcode.engine.RecognitionException;

public class ErrorView extends FrameLayout {

    private final TextView messageView;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public ErrorView(final Context context) {
        super(context);

        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        frameLayout.setLayoutParams(layoutParams);
        // The 0x77 alpha byte darkens whatever lies behind the message while leaving it partly
        // visible.
        frameLayout.setBackgroundColor(0x77000000);

        TextView messageView = new TextView(context);
        ViewGroup.LayoutParams textLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        messageView.setGravity(Gravity.CENTER);
        messageView.setLayoutParams(textLayoutParams);
        // setTextAlignment needs API 17, which the TargetApi annotation on the constructor
        // declares.
        messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        messageView.setTextColor(Color.WHITE);
        messageView.setBackgroundColor(Color.TRANSPARENT);
        int padding = dpToPx(20);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextSize(25);
        messageView.setAlpha(0.5f);

        frameLayout.addView(messageView);

        addView(frameLayout);

        // Kept in a field so that setText can reach the nested TextView later.
        this.messageView = messageView;
    }

    int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 20 dp at
        // density 2.75 gives 55.5, which is stored as 55.
        int px = (int)(dp * density + 0.5f);
        return px;
    }

    public void setText(RecognitionException exception) {
        // The text reads "Error ", then the exception's status, a colon and its localized message.
        this.messageView.setText("Error " + exception.getStatus() + ": " + exception.getLocalizedMessage());
    }
}
