/*
 * A ConstraintLayout widget that switches between a collapsed purchase button and an expanded
 * quantity stepper with minus, an editable quantity and plus. open and expand set state 1 and show
 * the stepper, close sets state 0 and shows the button, and runTransition swaps their visibility
 * either at once or after width and fade animations. A CountDownTimer built in setExpandedPeriod
 * calls close after expandedPeriod ms; each quantity step and the end of the opening fade restart
 * it. The mode, read from XML, decides whether open (modes 0 and 1) and close (modes 0 and 2) run
 * the transition, and mode 1 expands at construction.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton;

import app.animation.AnimationListenerAdapter;
import animation.FadeAnimation;
import app.animation.WidthAnimation;
import app.location.TextChangeListener;
import logging.Logger;
import ecommerce.productview.TextChangeListenerHolder;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.UI;
import it.galrivex.mobile.ecommerce.util.EditTextForQuantityWithListener;

import java.util.ArrayList;
import java.util.List;

@UI.Factory("animatedPurchaseButton")
public class AnimatedPurchaseButton extends ConstraintLayout implements TextChangeListenerHolder {
    private ImageView quantityMinus;
    private ImageView quantityPlus;
    private EditTextForQuantityWithListener quantityLabel;
    private ViewGroup quantityView;
    private ViewGroup button;
    private TextView purchaseButtonLabel;
    private ImageView purchaseButtonImg;
    /**
     * Drives onMeasure only, where it picks the expanded or collapsed width when animation is off;
     * set by open, expand and close but not by setQuantityAndExpand.
     */
    private boolean expanded = false;
    /**
     * Same listener handed to quantityLabel in setOnTextChangeListener; kept here so the plus and
     * minus steps can report the new text themselves.
     */
    private TextChangeListener textChangeListener;
    private AnimatedPurchaseButtonDatabinding.TransitionListener transitionListener;
    /**
     * -1 means neither open nor closed (after init or resetState), 0 closed, 1 expanded; isClosed
     * and isExpandedState read only this value.
     */
    private int state;
    /**
     * 0 lets both open and close run transitions, 1 only open, 2 only close; any other value
     * blocks both.
     */
    private int mode;

    private boolean animationEnabled = true;
    private long animationPeriod; //Total duration in ms
    private long expandedPeriod;  //Total duration in open state in ms

    public AnimatedPurchaseButton(final Context context) {
        super(context);
        this.init(null);
    }

    public AnimatedPurchaseButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs);
    }

    public AnimatedPurchaseButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.init(attrs);
    }

    protected ViewGroup getQuantityView() {
        return quantityView;
    }

    protected ViewGroup getButton() {
        return button;
    }
    protected ImageView getPurchaseButtonImg() {
        return purchaseButtonImg;
    }

    public EditText getQuantityLabel() {
        return quantityLabel;
    }

    protected View getQuantityMinus() {
        return quantityMinus;
    }

    protected TextView getPurchaseButtonLabel() {
        return purchaseButtonLabel;
    }

    protected View getQuantityPlus() {
        return quantityPlus;
    }

    public int getMode() {
        return mode;
    }

    protected long getExpandPeriod() {
        return this.expandedPeriod;
    }

    protected long getAnimationPeriod() {
        return this.animationPeriod;
    }

    /**
     * Null until setExpandedPeriod gets a positive period, which init does last with 4000 ms;
     * restartTiming and stopTiming check for null, open and setQuantityAndExpand call it directly.
     */
    CountDownTimer expandTimer;

    /**
     * Set the listener on transition start and end
     */
    public void setTransitionListener(AnimatedPurchaseButtonDatabinding.TransitionListener listener) {
        this.transitionListener = listener;
    }

    public void open() {
        // A second open while expanded only hides the purchase button again, without restarting
        // the timer or notifying the listener.
        if (!this.isExpandedState()) {
            if (this.getMode() == 0 || this.getMode() == 1) {
                this.setState(1);
                this.expanded = true;
                this.runTransition(animationEnabled, 1);
                if (transitionListener != null) {
                    transitionListener.onTransitionStart();
                }
                // Without animation no fade end will call restartTiming, so the timer is cancelled
                // and the widget stays open until closed explicitly.
                if (!this.animationEnabled) {
                    expandTimer.cancel();
                }
            }
        } else {
            this.getButton().setVisibility(View.GONE);
        }
    }

    public void close(boolean animation) {
        // State -1 is not closed, so after init or resetState a close goes through the full path
        // below.
        if (this.isClosed()) {
            this.getQuantityView().setVisibility(View.INVISIBLE);
        } else {
            Logger.log("APB - CLOSE!!");
            if (transitionListener != null) {
                transitionListener.onTransitionEnd();
            }

            this.setState(0);

            // Stopped before the transition so a pending auto-close cannot fire again on a widget
            // already closing.
            this.stopTiming();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
            // In mode 1 the state becomes 0 but the stepper stays visible, since no transition is
            // run.
            if (this.getMode() == 0 || this.getMode() == 2) {

                this.expanded = false;
                this.runTransition(animationEnabled && animation, 0);

            }

        }

        // Runs on both branches: an empty label is removed from layout so only the icon shows in
        // the collapsed button.
        if (StringUtils.isNullOrEmpty(this.purchaseButtonLabel.getText().toString()))
            this.purchaseButtonLabel.setVisibility(View.GONE);
        else
            this.purchaseButtonLabel.setVisibility(View.VISIBLE);

        // Takes a dimension resource id; resizeWidth converts it to pixels, truncating to int.
        this.resizeWidth(DimenResources.collapsedWidth);
    }

    public void setQuantityAndOpen(final String value) {
        this.setQuantity(value);
        this.open();
    }

    /**
     * Unlike open, jumps straight to the expanded look whatever the mode or current state, then
     * starts the auto-close countdown from zero.
     */
    public void setQuantityAndExpand(String value) {
        this.setQuantity(value);

        // Only resizes when layout params already exist; resizeWidth would create them instead.
        if (this.getLayoutParams() != null) {
            this.getLayoutParams().width = (int) getResources().getDimension(DimenResources.expandedWidth);
            for (int i = 0; i < this.getChildCount(); i++) {
                this.getChildAt(i).getLayoutParams().width = (int) getResources().getDimension(DimenResources.expandedWidth);
            }
        }

        this.setState(1);
        this.runTransition(false, 1);
        if (transitionListener != null)
            transitionListener.onTransitionStart();

        // Cancel before start so a countdown already running begins again with the full
        // expandedPeriod.
        this.expandTimer.cancel();
        this.expandTimer.start();
    }

    /**
     * Instant, timer-free variant of open used by init in mode 1; it ignores the mode and does not
     * start the auto-close countdown.
     */
    public void expand() {
        if (!this.isExpandedState()) {
            this.expanded = true;

            this.resizeWidth(DimenResources.expandedWidth);

            this.setState(1);
            this.runTransition(false, 1);
            if (transitionListener != null)
                transitionListener.onTransitionStart();

        } else {
            this.getButton().setVisibility(View.GONE);
        }
    }

    public boolean isClosed() {
        return (0 == this.state);
    }

    public synchronized boolean isExpandedState() {
        return (1 == this.state);
    }

    /**
     * Show the label by setting his visibility to VISIBLE
     */
    public void showLabel() {
        this.purchaseButtonLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the label by setting his visibility to GONE
     */
    public void hideLabel() {
        this.purchaseButtonLabel.setVisibility(View.GONE);
    }

    public void resetState() {
        // Neither isClosed nor isExpandedState is true afterwards, so the next open or close
        // always runs its full path.
        this.state = -1;
    }

    /**
     * Runs the animated transition of the expanded state changed operation
     *
     * @param animate         whether the transition is animated
     * @param isStartingState 0 to show the closed button, 1 to show the quantity view
     */
    protected void runTransition(boolean animate, int isStartingState) {
        if (animate) {
            // Closing: the width shrinks to collapsed while the stepper fades out and the button
            // fades in; the button fade's end reapplies the final visibility without animation.
            if (isStartingState == 0) {
                List<Animation> list = new ArrayList<Animation>();
                list.add(this.createTranslateAnimation(this, this.getAnimationPeriod(), (int) getResources().getDimension(DimenResources.collapsedWidth), null));
                list.add(this.createFadeAnimation(this.getQuantityView(), this.getAnimationPeriod(), 1f, 0f, null));
                list.add(this.createFadeAnimation(this.getButton(), this.getAnimationPeriod(), 0f, 1f, new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        runTransition(false, 0);
                    }
                }));

                this.playAnimations(list, null, animationPeriod);
            } else if (isStartingState == 1) {
                List<Animation> list = new ArrayList<Animation>();
                // Opening uses ten times the period for each child, for example 4000 ms with the
                // default 400; playAnimations then sets the set's duration to animationPeriod.
                list.add(this.createTranslateAnimation(this, this.getAnimationPeriod() * 10, (int) getResources().getDimension(DimenResources.expandedWidth), null));
                list.add(this.createFadeAnimation(this.getQuantityView(), this.getAnimationPeriod() * 10, 0f, 1f, new AnimationListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The countdown starts once the stepper has faded in, so the user gets the
                        // full expandedPeriod with it visible.
                        restartTiming();
                    }
                }));
                list.add(this.createFadeAnimation(this.getButton(), this.getAnimationPeriod() * 10, 1f, 0f, new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        runTransition(false, 1);
                    }
                }));

                this.playAnimations(list, null, animationPeriod);
            }
        } else {

            if (isStartingState == 0) {
                // INVISIBLE keeps the stepper's space in layout, while the button below uses GONE
                // when hidden.
                this.getQuantityView().setVisibility(View.INVISIBLE);
                this.getButton().setVisibility(View.VISIBLE);
            } else if (isStartingState == 1) {
                this.getButton().setVisibility(View.GONE);
                this.getQuantityView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-starts the internal countdown timer if any
     */
    protected void restartTiming() {
        Logger.log("APB - restartTiming");
        // Called from animation callbacks and quantity steps, which may come before
        // setExpandedPeriod has created the timer.
        if (this.expandTimer != null) {
            expandTimer.cancel();
            expandTimer.start();
        }
    }

    /**
     * Stops the internal countdown timer if any
     */
    protected void stopTiming() {
        Logger.log("APB - stopTiming");
        if (this.expandTimer != null) {
            expandTimer.cancel();
        }
    }

    public void closeIfAnimated() {
        // Also the auto-close path from the timer's onFinish: the closing animation plays only
        // when animation is enabled.
        this.close(this.animationEnabled);
    }

    /**
     * Creates an animation that changes the width of the view
     *
     * @param view        The view whose width is animated
     * @param duration    The duration of the animation
     * @param targetWidth The target width
     */
    private Animation createTranslateAnimation(final View view, final long duration, int targetWidth, final Animation.AnimationListener listener) {
        // The boolean argument and exact behaviour belong to WidthAnimation; the target is already
        // in pixels here.
        Animation re = new WidthAnimation(view, true , targetWidth);
        re.setDuration(duration);
        if (listener != null) {
            re.setAnimationListener(listener);
        }
        return re;
    }

    private Animation createFadeAnimation(final View view, final long duration, final float starting, final float ending, final Animation.AnimationListener listener) {
        Animation re = new FadeAnimation(view, starting, ending);
        re.setDuration(duration);
        if (listener != null) {
            re.setAnimationListener(listener);
        }
        return re;
    }

    /**
     * Plays a collection of animations
     *
     * @param animations the animations to play
     * @param interpolator the animation interpolator
     * @param duration the animation time duration
     */
    private void playAnimations(final List<Animation> animations, final Interpolator interpolator, final long duration) {
        // Clears any running animation first, so a close during an opening animation replaces it
        // instead of both running.
        this.clearAnimation();
        // true makes all child animations share the set's interpolator, which is left unchanged
        // when interpolator is null.
        AnimationSet set = new AnimationSet(true);
        for (final Animation animation : animations) {
            set.addAnimation(animation);
        }
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.setDuration(duration);
        // Resolves to View.setAnimation(Animation), not the boolean overload of this class, and
        // attaches the set to this view.
        this.setAnimation(set);
    }

    /**
     * Decrements the quantity by one, not going below zero
     *
     * @return true if the quantity was decremented
     */
    protected boolean decrementQuantity() {

        boolean toReturn = false;

        int quantity = 0;
        if (this.isEnabled()) {
            final String current = this.quantityLabel.getText().toString();
            // The text is parsed with 1 as the fallback passed to ParseUtils; "3" gives quantity 2
            // and returns true, while "0" leaves quantity 0 and returns false.
            int value = ParseUtils.parseInt(current, 1);
            if (value >= 1) {
                quantity = value - 1;
                toReturn = true;
            }
            final String text = Integer.toString(quantity);
            if (quantity >= 0) {
                // Here the listener is told before the label is set, the reverse of
                // incrementQuantity.
                this.notifyTextChanged(text);
            }
            this.setQuantity(text);
            this.restartTiming();
        }
        return toReturn;
    }

    protected void incrementQuantity() {
        if (this.isEnabled()) {
            final String actual = this.quantityLabel.getText().toString();
            // Fallback 0 here, so "4" becomes "5"; there is no upper limit.
            final int newValue = ParseUtils.parseInt(actual, 0) + 1;
            final String newQuantity = Integer.toString(newValue);
            this.setQuantity(newQuantity);
            this.notifyTextChanged(newQuantity);
            this.restartTiming();
        }
    }

    protected void notifyTextChanged(final String messageToSend) {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(messageToSend);
        }
    }

    private void setState(int state) {
        this.state = state;
    }

    @Override
    public void setEnabled(final boolean isEnabled) {
        super.setEnabled(isEnabled);

        // The inner views are disabled too, because they receive the clicks; isEnabled on this
        // view also gates the plus and minus steps.
        this.getButton().setEnabled(isEnabled);
        this.getQuantityMinus().setEnabled(isEnabled);
        this.getQuantityPlus().setEnabled(isEnabled);
        this.quantityLabel.setEnabled(isEnabled);

        // Disabled state is shown at half opacity; enabling sets alpha back to fully opaque.
        if (isEnabled)
            this.setAlpha(1);//RESET
        else
            this.setAlpha((float) 0.5);
    }

    protected void setAnimationPeriod(long animationPeriod) {
        // Zero or negative periods are ignored and the previous value stays.
        if (animationPeriod > 0) {
            this.animationPeriod = animationPeriod;
        }
    }

    protected void setAnimation(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    protected void setExpandedPeriod(long expandedPeriod) {
        if (expandedPeriod > 0) {
            this.expandedPeriod = expandedPeriod;

            // Interval equals the total time, so onTick does nothing useful and only onFinish
            // matters, firing expandedPeriod ms after start; each call builds a new timer object.
            expandTimer = new CountDownTimer(getExpandPeriod(), getExpandPeriod()) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    Logger.log("APB - onFinish");
                    closeIfAnimated();
                }
            };
        }
    }

    /**
     * Inserts the icon of the purchase button
     */
    public void setIcon(Drawable icon) {
        this.purchaseButtonImg.setImageDrawable(icon);
    }

    /**
     * Set the mode of the quantitative widget
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setOnTextChangeListener(final TextChangeListener listener) {
        // A null listener is also stored, so notifyTextChanged then does nothing.
        if (listener == null) {
            this.quantityLabel.clearListener();
        } else {
            this.quantityLabel.setListener(listener);
        }
        textChangeListener = listener;
    }

    /**
     * Inserts the label text in the quantitative widget
     */
    @Override
    public void setQuantity(final CharSequence normalizedQuantity) {
        this.quantityLabel.setText(normalizedQuantity);
    }


    private void init(final AttributeSet attrs) {
        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // The layout is inflated into this view itself, so the ids below are looked up among its
        // own children.
        inflater.inflate(LayoutIds.animatedPurchaseButton, this);

        this.button = findViewById(ResourceIds.purchaseButton);
        this.quantityView = findViewById(ResourceIds.quantityView);

        this.purchaseButtonLabel = findViewById(ResourceIds.purchaseButtonLabel);
        this.purchaseButtonImg = findViewById(ResourceIds.purchaseButtonImg);

        this.quantityMinus = findViewById(ResourceIds.quantityMinus);
        this.quantityPlus = findViewById(ResourceIds.quantityPlus);
        this.quantityLabel = findViewById(ResourceIds.quantityLabel);

        // The widget begins looking closed even though state is -1 until open or close sets it.
        this.quantityView.setVisibility(View.INVISIBLE);

        int mode = 0;
        if (attrs != null) {
            TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.animatedPurchaseButton, 0, 0);
            if (a.hasValue(StyleableIds.animatedPurchaseButtonMode)) {
                // Without the attribute or without attrs (code constructor) the mode stays 0.
                mode = a.getInt(StyleableIds.animatedPurchaseButtonMode, 0);
            }
            a.recycle();
        }

        this.setMode(mode);
        this.setState(-1);

        if (this.getMode() == 1) {
            // Runs before the periods and the timer are set; expand uses neither, so this order
            // still works.
            this.expand();
        }
        this.setAnimationPeriod(400);
        this.setAnimation(true);
        this.setExpandedPeriod(4000);
    }

    private void resizeWidth(int width) {
        if (this.getLayoutParams() != null) {
            // The same pixel width is applied to this view and each direct child so the stepper
            // and button span the whole widget.
            this.getLayoutParams().width = (int) getResources().getDimension(width);
            for (int i = 0; i < this.getChildCount(); i++) {
                this.getChildAt(i).getLayoutParams().width = (int) getResources().getDimension(width);
            }
        } else {
            // Without existing params, a new ConstraintLayout.LayoutParams with WRAP_CONTENT
            // height is set on this view, and each child keeps its own params with the new width.
            LayoutParams params = new LayoutParams((int) getResources().getDimension(width), LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(params);
            for (int i = 0; i < this.getChildCount(); i++) {
                this.getChildAt(i).getLayoutParams().width = params.width;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With animation off, no WidthAnimation sets the width, so the measured width is forced
        // here from the expanded flag.
        if (!animationEnabled) {
            int correctWidth = MeasureSpec.getSize((int) getResources().getDimension(DimenResources.collapsedWidth));

            if (expanded) {
                correctWidth = MeasureSpec.getSize((int) getResources().getDimension(DimenResources.expandedWidth));
            }

            // Perform a measure to ensure the children view gets layed out
            for (int i = 0; i < this.getChildCount(); i++) {
                // Children are remeasured exactly to the chosen width and to this view's own
                // measured height.
                this.getChildAt(i).measure(
                        MeasureSpec.makeMeasureSpec(correctWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY)
                );
            }

            // Force the layout to be this size
            setMeasuredDimension(correctWidth, getMeasuredHeight());
        }
    }

}
