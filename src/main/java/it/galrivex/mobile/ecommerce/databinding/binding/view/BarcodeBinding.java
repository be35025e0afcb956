package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding3.FieldResolver;
import app.siren.binding4.ImageViewBinder;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

public class BarcodeBinding extends ImageViewBinder {

    public static String barcodeNumberKey2 = "barcodeNumber";
    public static String barcodeTypeKey2 = "barcodeType";
    public static String barcodeBgColorKey2 = "barcodeBgColor";
    public static String barcodeFgColorKey2 = "barcodeFgColor";

    /**
     * FIT_CENTER makes the base binder scale the barcode image to fit inside the view, keeping its
     * aspect ratio, and centre it.
     */
    public BarcodeBinding() {
        super(ImageView.ScaleType.FIT_CENTER);
    }

    private String buildBarcodeUri2(BindingContext context, ISirenEntity entity) {
        final Map<String, String> properties = entity.getPropertiesAsMap();
        String barcode = properties.get(barcodeNumberKey2);

        if (!StringUtils.isNullOrEmpty(barcode)) {
            final FieldResolver fieldResolver = context.getFieldResolver();

            final Uri.Builder builder = new Uri.Builder();

            builder.scheme("barcode");
            builder.authority(barcode);

            final String barcodeType = properties.get(barcodeTypeKey2);

            if (!StringUtils.isNullOrEmpty(barcodeType)) {
                builder.appendQueryParameter("type", barcodeType);
            }

            final String barcodeBgColor = properties.get(barcodeBgColorKey2);

            if (!StringUtils.isNullOrEmpty(barcodeBgColor)) {
                // The color text goes through the field resolver. When the resolver returns null,
                // the raw property text is sent unchanged instead.
                String resolved = fieldResolver.resolveText(barcodeBgColor);

                builder.appendQueryParameter("bgColor", resolved != null ? resolved : barcodeBgColor);
            }

            final String barcodeFgColor = properties.get(barcodeFgColorKey2);

            if (!StringUtils.isNullOrEmpty(barcodeFgColor)) {
                String resolved = fieldResolver.resolveText(barcodeFgColor);

                builder.appendQueryParameter("fgColor", resolved != null ? resolved : barcodeFgColor);
            }

            // The margin is fixed at 20 and always appended, so every URI built here has at least
            // this one query parameter.
            final int marginMark = 20;

            builder.appendQueryParameter("margin", String.valueOf(marginMark));

            return builder.build().toString();
        }

        return null;
    }

    @Override
    public void bindValue(BindingContext context, Object targetObject, View parentView, Object model, Map parameters) throws BindingException {
        bindObject(context, (ImageView) targetObject, parentView, (ISirenObject) model, parameters);
    }

    @Override
    public void bindObject(BindingContext context, ImageView targetObject, View parentView, ISirenObject value, Map parameters) throws BindingException {
        if (value instanceof ISirenEntity) {
            final ISirenEntity entity = (ISirenEntity) value;

            // The base binding runs before the URI is built, so it applies even when no barcode
            // image is loaded.
            super.bindObject(context, targetObject, parentView, entity, parameters);

            final String src = buildBarcodeUri2(context, entity);

            if (!StringUtils.isNullOrEmpty(src)) {
                // ParseUtils.parseInt is given 0 as its default for cornerRadius. cornerType is
                // passed through as raw property text and is null when the property is absent.
                final int cornerRadius = ParseUtils.parseInt(entity.getPropertiesAsMap().get("cornerRadius"), 0);

                loadImage(context, parameters, targetObject, src, null, null, entity.getPropertiesAsMap().get("cornerType"), cornerRadius);
            }
        }
    }

    @Override
    public void bindSirenObject(BindingContext context, View view, View parentView, ISirenObject value, Map parameters) throws BindingException {
        bindObject(context, (ImageView) view, parentView, value, parameters);
    }
}
