/*
 * Binds a siren object to a SliderView, showing either a confirm button or a swipe-to-confirm
 * slider. Both binding entry points cast their arguments and hand off to renderSlider.
 * renderSlider runs the base binding first, then picks a mode by whether accessibility is active.
 * Colours, texts and the action link are read from the object's backRoudedView subtree through the
 * spath executor, and each colour goes through the style resolver before it is parsed. Pressing
 * the button, or releasing the slider near its end, reaches bindAccessibilityButton, which
 * navigates along the first link of backRoudedView.backSlideView. Lookup failures surface as
 * unchecked RuntimeExceptions.
 */
package app.siren;

import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.dialogs.DialogBindingModule;
import app.siren.binding3.BindingException;
import lookup.EntityLookupException;
import app.resources.DrawableResources;
import app.resources.ResourceIds;
import ui.overlay.SliderView;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.commonassets.util.LayerColorUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

public class SliderCardRenderer extends SirenViewBinder {
    @Override
    public void bindSirenObject(BindingContext context,
                                View target,
                                View source,
                                ISirenObject object,
                                Map attributes) throws BindingException {
        // The target must be a SliderView; any other view fails the cast with a ClassCastException
        // before any binding happens.
        renderSlider(context, (SliderView) target, source, object, attributes);
    }

    @Override
    public void bindValue(BindingContext context,
                          Object target,
                          View source,
                          Object value,
                          Map attributes) throws BindingException {
        // This is the value-binding path, so here both the target and the bound value are cast, to
        // SliderView and ISirenObject respectively.
        renderSlider(context, (SliderView) target, source, (ISirenObject) value, attributes);
    }

    /**
     * Does nothing when either argument is null. Otherwise it builds a request that bypasses the
     * cache and is tagged with the activity's current foreground tag, then hands it to that
     * activity's siren navigator.
     */
    private void navigateToLink(BindingContext context, ISirenLink iSirenLink) {
        if ((context != null) && (iSirenLink != null)) {
            CommonBaseActivity cba = context.getContext();
            SimpleNavigationRequest request = SimpleNavigationRequest.Builder
                    .create()
                    .navigableComponent(iSirenLink)
                    .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                    .kind(cba.getForegroundTag())
                    .build();
            cba.getSirenNavigator().navigate(request);
        }
    }

    public void renderSlider(BindingContext context,
                             final SliderView sliderView,
                             View source,
                             ISirenObject object,
                             Map attributes) throws BindingException {
        // The base binding runs before any mode-specific change, so the visibility, text and
        // colour set below win over whatever the base class applied.
        super.bindSirenObject(context, sliderView, source, object, attributes);
        // context is dereferenced here without a check, so renderSlider requires a non-null
        // context even though navigateToLink tolerates null.
        if (AccessibilityHelper.isAccessibilityActive(context.getContext())) {
            applyAccessibilityColors(sliderView, context, object);
            // INVISIBLE rather than GONE keeps the slider and its title occupying their layout
            // space while the button is shown.
            sliderView.getSlider().setVisibility(View.INVISIBLE);
            sliderView.getSliderTitle().setVisibility(View.INVISIBLE);
            sliderView.getAccessibilityConfirmButton().setVisibility(View.VISIBLE);
            // The object itself must be an ISirenEntity for this cast. The accessibilityButtonText
            // property replaces the button label only when it is non-null and non-empty; otherwise
            // the label from the layout stays.
            ISirenEntity entity = (ISirenEntity) object;
            String title = entity.getPropertiesAsMap().get("accessibilityButtonText");
            if (!StringUtils.isNullOrEmpty(title)) {
                sliderView.getAccessibilityConfirmButton().setText(title);
            }
            // A tap runs the same action as completing the swipe in slider mode.
            sliderView.getAccessibilityConfirmButton().setOnClickListener(e -> {
                bindAccessibilityButton(context, object, sliderView);
            });
        } else {
            sliderView.getSlider().setVisibility(View.VISIBLE);
            sliderView.getSliderTitle().setVisibility(View.VISIBLE);
            // In slider mode the button is GONE, so it takes no space at all.
            sliderView.getAccessibilityConfirmButton().setVisibility(View.GONE);
            try {
                // When the text node is missing (null result), the title keeps its previous text
                // and colour. Color.parseColor throws IllegalArgumentException for a resolved
                // value it cannot parse.
                ISirenObject backSlideView = context.getContext().getSpathExecutor().execute(object, "backRoudedView.text");
                if (backSlideView != null) {
                    ISirenEntity entity = (ISirenEntity) backSlideView;
                    String title = entity.getPropertiesAsMap().get("text");
                    String color = entity.getPropertiesAsMap().get("color");
                    sliderView.getSliderTitle().setText(title);
                    sliderView.getSliderTitle().setTextColor(Color.parseColor(context.getStyleResolver().resolveValue(color)));
                }
            } catch (EntityLookupException e) {
                // A failed lookup escapes renderSlider as an unchecked exception, so callers that
                // only handle BindingException will not catch it.
                throw new RuntimeException(e);
            }
            // Track colours are applied before the thumb, and the thumb always uses the slider
            // arrow icon.
            applyTrackColors(context, sliderView, object);
            applyThumb(context, sliderView, object, DrawableResources.sliderArrow);
            // Each render installs a fresh listener, which replaces any listener left from an
            // earlier bind of the same view.
            sliderView.getSlider().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The title fades out as the slider moves towards the end
                    int progressValue = seekBar.getProgress();
                    if (progressValue != 0) {
                        // The float cast keeps the division from truncating to zero. For example,
                        // progress 40 gives 1 - 40/100 = 0.6 alpha, and progress 100 makes the
                        // title fully transparent.
                        sliderView.getSliderTitle().setAlpha(1 - ((float) progressValue / 100));
                    } else {
                        sliderView.getSliderTitle().setAlpha(1.0f);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Snap back unless the slider was released close to the end, which confirms the action
                    int progressValue = seekBar.getProgress();
                    // Releasing at 89 snaps to 0, and the resulting progress change brings the
                    // title back to full opacity. Releasing at 90 or above jumps to 100 and fires
                    // the action at once.
                    if (progressValue < 90) {
                        seekBar.setProgress(0);
                    } else {
                        seekBar.setProgress(100);
                        bindAccessibilityButton(context, object, sliderView);
                    }
                }
            });
        }
    }

    /**
     * Reads backRoudedView.backSlideView and takes only its first link. A missing node or an empty
     * link list means nothing happens. The navigation is wrapped in a
     * DialogDismissingClickListener whose onClick is called directly with the slider view, rather
     * than registered as a click handler.
     */
    private void bindAccessibilityButton(BindingContext context, ISirenObject object, SliderView sliderView) {
        try {
            ISirenObject backSlideView = context.getContext().getSpathExecutor().execute(object, "backRoudedView.backSlideView");
            if (backSlideView != null) {
                ISirenEntity slideEntity = (ISirenEntity) backSlideView;
                ISirenLink link = slideEntity.getLinks().isEmpty() ? null : slideEntity.getLinks().get(0);
                if (link != null) {
                    DialogBindingModule.DialogDismissingClickListener dismissingListener =
                            new DialogBindingModule.DialogDismissingClickListener(view -> navigateToLink(context, link));
                    dismissingListener.onClick(sliderView);
                }
            }
        } catch (EntityLookupException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs only in accessibility mode. It tints a layer of the confirm button's background with
     * backSlideView's bgColor and sets the button text colour from the text node's color. The two
     * lookups are independent, so either one can be absent without affecting the other.
     */
    private void applyAccessibilityColors(SliderView sliderView, BindingContext context, ISirenObject object) {
        try {
            ISirenObject backSlideView = context.getContext().getSpathExecutor().execute(object, "backRoudedView.backSlideView");
            if (backSlideView != null) {
                ISirenEntity entity = (ISirenEntity) backSlideView;
                String bgColor = entity.getPropertiesAsMap().get("bgColor");
                bgColor = context.getStyleResolver().resolveValue(bgColor);
                LayerColorUtils.setLayerColor(Color.parseColor(bgColor), sliderView.getAccessibilityConfirmButton(), context.getContext(), DrawableResources.confirmButtonBackground, ResourceIds.confirmButtonBackgroundLayer);
            }
            // The same variable is reused for a second, unrelated path; from here on it holds the
            // text node.
            backSlideView = context.getContext().getSpathExecutor().execute(object, "backRoudedView.text");
            if (backSlideView != null) {
                ISirenEntity backSlideEntity = (ISirenEntity) backSlideView;
                String textColor = backSlideEntity.getPropertiesAsMap().get("color");
                sliderView.getAccessibilityConfirmButton().setTextColor(Color.parseColor(context.getStyleResolver().resolveValue(textColor)));
            }

        } catch (EntityLookupException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes fgColor and bgColor from the backRoudedView node itself. Both are parsed before any
     * drawable is loaded, so a bad colour throws before the slider is touched.
     */
    private void applyTrackColors(BindingContext context, SliderView sliderView, ISirenObject object) {
        try {
            ISirenObject backSlideView = context.getContext().getSpathExecutor().execute(object, "backRoudedView");
            if (backSlideView != null) {
                ISirenEntity backSlideEntity = (ISirenEntity) backSlideView;
                String fgColor = backSlideEntity.getPropertiesAsMap().get("fgColor");
                fgColor = context.getStyleResolver().resolveValue(fgColor);
                // bgColor also goes through the colour resolver before Color.parseColor reads it.
                String bgColor = backSlideEntity.getPropertiesAsMap().get("bgColor");
                bgColor = context.getStyleResolver().resolveValue(bgColor);
                int bgColorInt = Color.parseColor(bgColor);
                int fgColorInt = Color.parseColor(fgColor);
                PorterDuff.Mode modeSrc = PorterDuff.Mode.SRC;
                // The sliderProgress resource must inflate to a LayerDrawable for this cast to
                // succeed.
                LayerDrawable ld = (LayerDrawable) ContextCompat.getDrawable(context.getContext(), DrawableResources.sliderProgress);
                if (ld != null) {
                    // Both layer ids must exist in that layer list, because findDrawableByLayerId
                    // returns null for an id it does not find.
                    Drawable colorTrack = ld.findDrawableByLayerId(ResourceIds.sliderTrackLayer);
                    Drawable colorProgressDrawable = ld.findDrawableByLayerId(ResourceIds.sliderProgressLayer);
                    // With PorterDuff SRC, the filter colour takes the place of each layer's own
                    // colour: the track gets bgColor and the progress layer gets fgColor.
                    colorTrack.setColorFilter(bgColorInt, modeSrc);
                    colorProgressDrawable.setColorFilter(fgColorInt, modeSrc);
                    // The layers are rebuilt into a new two-layer drawable. The track comes first,
                    // so the progress layer is drawn on top of it.
                    Drawable[] drawableArray = {colorTrack, colorProgressDrawable};
                    LayerDrawable drawable = new LayerDrawable(drawableArray);
                    sliderView.getSlider().setProgressDrawable(drawable);
                }
            }
        } catch (EntityLookupException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the thumb from two layers: the sliderThumb layer tinted with backSlideView's bgColor,
     * and above it the given arrow icon scaled to a 16dp square.
     */
    private void applyThumb(BindingContext context, SliderView sliderView, ISirenObject object, int arrowDrawable) {
        try {
            ISirenObject backSlideView = context.getContext().getSpathExecutor().execute(object, "backRoudedView.backSlideView");
            if (backSlideView != null) {
                ISirenEntity entity = (ISirenEntity) backSlideView;
                String bgColor = entity.getPropertiesAsMap().get("bgColor");
                bgColor = context.getStyleResolver().resolveValue(bgColor);
                int bgColorInt = Color.parseColor(bgColor);
                PorterDuff.Mode modeSrc = PorterDuff.Mode.SRC;
                LayerDrawable ld = (LayerDrawable) ContextCompat.getDrawable(context.getContext(), DrawableResources.sliderThumb);
                if (ld != null) {
                    Drawable colorThumbDrawable = ld.findDrawableByLayerId(ResourceIds.sliderThumbLayer);
                    Drawable iconDrawable = ContextCompat.getDrawable(context.getContext(), arrowDrawable);
                    if (iconDrawable != null) {
                        // The arrow resource must be a bitmap for this cast to succeed. A null
                        // icon leaves the slider's existing thumb unchanged.
                        Bitmap originalBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
                        colorThumbDrawable.setColorFilter(bgColorInt, modeSrc);
                        Drawable scaledIconDrawable = new BitmapDrawable(
                                context.getContext().getResources(),
                                Bitmap.createScaledBitmap(
                                        originalBitmap,
                                        DeviceUtils.dpToPx(16, context.getContext()),
                                        DeviceUtils.dpToPx(16, context.getContext()),
                                        true)
                        );
                        Drawable[] drawableArray = {colorThumbDrawable, scaledIconDrawable};
                        LayerDrawable drawable = new LayerDrawable(drawableArray);
                        sliderView.getSlider().setThumb(drawable);
                        sliderView.getSlider().setThumbOffset(DeviceUtils.dpToPx(0, context.getContext()));
                    }
                }
            }
        } catch (EntityLookupException e) {
            throw new RuntimeException(e);
        }
    }
}
