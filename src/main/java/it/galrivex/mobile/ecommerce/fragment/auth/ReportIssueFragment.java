/*
 * Runs a product issue report form with a text input, optional description, batch and expiration
 * fields, and a photo taken with the camera or picked from the gallery. Field values live in the
 * binding context under keys such as "image", "imageName", "description", "batch" and
 * "expiration". createContentView finds the views, and setupBinder builds one validator per input
 * layout, so it needs those lists first. Each onNavigableEntity restores local values, reads a
 * remote image name and shows or clears each section from the complaint type's flags; camera,
 * gallery and permission results then update the photo.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.FakeNavigationActionFactory;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import logging.Logger;
import lookup.EntityLookupException;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.location.InputValidator;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.FileNameResolver;
import it.galrivex.mobile.commonassets.util.Refreshable;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ReportIssueProductBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ComplaintButtonBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ToolbarTitleBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.ItemReportIssueProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Navigation.Factory(value = "profileReportForm",
        catchAllConfigurations = true, parentDatabindingEnabled = true, strategy = "BYPASS_CACHE")
public class ReportIssueFragment extends EcommerceDataBindingFragment implements Refreshable {

    /**
     * These request codes keep gallery, camera and permission results apart in onActivityResult
     * and onRequestPermissionsResult.
     */
    private static final int IMAGE_PICKER_REQUEST_CODE = 1000;
    private static final int CAMERA_IMAGE_PICKER_REQUEST_CODE = 1001;
    private static final int REQUEST_PERMISSION_CODE = 999;

    private Button cameraButton;
    private Button galleryButton;
    private TextView photoLabel;
    private TextView messageView;
    private LinearLayout emptyPhotoLayout;
    private ViewGroup uploadedPhotoContainer;
    private ImageView deletePhotoButton;
    private ViewGroup descriptionContainer;
    private EcommerceTextInputLayout batchContainer;
    private EcommerceTextInputLayout expirationContainer;
    private ScrollView scrollView;

    /**
     * Photo chosen on this device: launchCamera sets it before the capture, or it comes from a
     * gallery result. It is cleared by deleting the photo or when images are not allowed.
     */
    private Uri photoUri;
    private String photoFileName;
    /**
     * Image name the entity reports for a photo already uploaded; getImageName uses it only when
     * no local photo is set.
     */
    private String remoteImageName;

    /**
     * The three lists are matched by index: textWatchers[i] validates inputLayouts[i] and is
     * attached to editTexts[i], so they must stay the same length.
     */
    private List<EcommerceTextInputLayout> inputLayouts;
    private List<EditText> editTexts;
    private List<TextWatcher> textWatchers;

    /*
        File chooser
     */

    private void launchCamera() {


        if (getContext() != null) {

            // An empty MediaStore row supplies the Uri the camera app writes into;
            // onActivityResult does not read the camera result's data, so this field is what it
            // shows and stores.
            photoUri = getContext().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());

            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);


            startActivityForResult(i, CAMERA_IMAGE_PICKER_REQUEST_CODE);

        }
    }

    private void launchGallery() {
        // Picks from the external image collection, and the chosen Uri returns in onActivityResult
        // under IMAGE_PICKER_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
    }

    /*
     Scrolling
     */

    private void adjustScrollPadding() {
        if (getBottombar() == null) {
            return;
        }
        // Waits for a layout pass in which the bottom bar has a positive height, then removes
        // itself and pads the scroll view's bottom by that height so the end of the form does not
        // lie under the bar.
        getBottombar().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (v.getHeight() > 0 && getBottombar() != null) {
                    getBottombar().removeOnLayoutChangeListener(this);
                    scrollView.setPadding(0, 0, 0, v.getHeight());
                }
            }
        });
    }

    /*
        Photo
     */

    public void hideMessage() {
        messageView.setVisibility(View.GONE);
    }

    /*
        Takes a persistable read permission on the selected image
     */
    private void persistUriPermission() {
        // Any failure is only logged, so the photo is still shown and stored without the
        // persistable grant.
        try {
            if (getContext() != null && photoUri != null) {
                getContext().getContentResolver().takePersistableUriPermission(photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception  ex) {
            Logger.log("Unable to take persistable uri permission due to exception: " + ex.getCause());
        }
    }

    private void clearExpiration() {
        // Each clear method writes null under its own binding-context key.
        getBindingContext().setValue("expiration", null);
    }

    private void clearBatch() {
        getBindingContext().setValue("batch", null);
    }

    private void clearDescription() {
        getBindingContext().setValue("description", null);
    }

    private void clearImage() {
        getBindingContext().setValue("image", null);
        getBindingContext().setValue("imageName", null);
    }

    /**
     * A local photo wins over the remote name; with neither, the result is null.
     */
    private String getImageName() {
        if (photoUri != null) {
            return FileNameResolver.getDisplayName(getContext(), photoUri);
        }
        return this.remoteImageName;
    }

    private void showPhotoPreview() {
        // Replaces the label text, whereas showSelectedPhoto appends to whatever the label already
        // shows.
        photoLabel.setText("Foto caricata:" + getImageName());
        uploadedPhotoContainer.setVisibility(View.VISIBLE);
        emptyPhotoLayout.setVisibility(View.GONE);
    }

    private String getAllowedImage() {
        // These getters read complaint-type values from the binding context; onNavigableEntity
        // treats null as not configured and compares other values to "true" or "false" ignoring
        // case.
        return getBindingContext().formatText("productcomplainttypeId_allowedImage", true);
    }

    private String getAllowedBatch() {
        return getBindingContext().formatText("productcomplainttypeId_allowedBatch", true);
    }

    private String getAllowedExpiration() {
        return getBindingContext().formatText("productcomplainttypeId_allowedExpiration", true);
    }

    private String getNeedDescription() {
        return getBindingContext().formatText("productcomplainttypeId_needDescription", true);
    }

    /*
        Shows the selected photo's name and stores the photo in the binding context
     */
    private void showSelectedPhoto() {

        // Appends with a space, so a label reading "L" and a file named a.jpg ends as "L a.jpg".
        if (photoUri != null) {
            photoFileName = FileNameResolver.getDisplayName(getContext(), photoUri);
            photoLabel.setText(photoLabel.getText() + " " + photoFileName);
            storePhotoData();
            uploadedPhotoContainer.setVisibility(View.VISIBLE);
            emptyPhotoLayout.setVisibility(View.GONE);
            hideMessage();
        }
    }

    private void storePhotoData() {

        // This runs only after showSelectedPhoto's null check, so photoUri is set here.
        getBindingContext().setValue("image", photoUri.toString());
        getBindingContext().setValue("image", photoUri.toString());
        getBindingContext().setValue("imageName", getImageName());
    }


    /**
     * Copies the local store values into the binding context where they are not set yet.
     */

    private void restoreLocalData(ISirenEntity localEntity) {

        try {
            ISirenEntity local = (ISirenEntity) getBindingContext().getContext().getSpathExecutor().resolve(localEntity, "itemTextPicker.localStoreData");

            // Local values are copied only while "productComplaintTypeId_changed" has no value.
            if (local != null && getBindingContext().formatText("productComplaintTypeId_changed", true) == null) {

                for(ISirenProperty property : local.getProperties()) {

                    // The first three characters of each key are dropped, so a key "p1_batch"
                    // fills "batch". Only keys that are still unset are filled, which leaves
                    // existing binding values untouched.
                    String key = property.getKey().substring(3, property.getKey().length());

                    if (getBindingContext().formatText(key, true) == null) {
                        getBindingContext().setValue(key, property.getValue());
                    }
                }
            }

        } catch (EntityLookupException ex) {
            // A failed spath lookup is rethrown unchecked, so it aborts onNavigableEntity.
            throw new RuntimeException(ex);
        }
    }

    /*
    Permissions
     */

    private View.OnClickListener galleryClickListener() {
        return v -> launchGallery();
    }

    /**
     * Permissions are checked at click time, and without a context the click does nothing.
     */
    private View.OnClickListener cameraClickListener() {

        return v -> {
            if (getContext() != null) {
                int cameraPermission = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA);
                int writePermission = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                List<String> permissions = new ArrayList<>();

                // From API 30 (Android 11) only CAMERA is checked; earlier releases also require
                // WRITE_EXTERNAL_STORAGE, and only the denied permissions are requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PackageManager.PERMISSION_DENIED == cameraPermission) {
                        permissions.add(android.Manifest.permission.CAMERA);

                        // The Object array from toArray is copied into the String[] that
                        // requestPermissions needs. The camera starts later from
                        // onRequestPermissionsResult once every requested permission is granted.
                        this.requestPermissions(Arrays.copyOf(permissions.toArray(), permissions.toArray().length, String[].class), REQUEST_PERMISSION_CODE);
                    } else {
                        launchCamera();
                    }
                } else {
                    if (PackageManager.PERMISSION_DENIED == cameraPermission || PackageManager.PERMISSION_DENIED == writePermission) {
                        if (PackageManager.PERMISSION_DENIED == cameraPermission) {
                            permissions.add(android.Manifest.permission.CAMERA);
                        }

                        if (PackageManager.PERMISSION_DENIED == writePermission) {
                            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        this.requestPermissions(Arrays.copyOf(permissions.toArray(), permissions.toArray().length, String[].class), REQUEST_PERMISSION_CODE);
                    } else {
                        launchCamera();
                    }
                }
            }
        };
    }

    private View.OnClickListener deletePhotoClickListener() {
        return v -> {
            // Clears the local Uri and the "image" and "imageName" values, shows the empty photo
            // layout and announces the removal for accessibility services.
            this.photoUri = null;
            uploadedPhotoContainer.setVisibility(View.GONE);
            emptyPhotoLayout.setVisibility(View.VISIBLE);
            this.clearImage();
            AccessibilityHelper.announceForAccessibility(getContext(), getString(StringIds.photoRemovedMessage));
        };
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        // The group receives the parent id so the product binding can resolve with it.
        return new ReportIssueBindings(Collections.singletonMap("FRAGMENT_PARENT_ID", this.getParentId()));
    }

    static class ReportIssueBindings extends BindingGroup {

        ReportIssueBindings(Map<String, String> resolverData) {
            // ToolbarTitleBinding is applied both to the input edit text and to the toolbar title.
            createBinding(new ReportIssueProductBinding(resolverData)).forView(ItemReportIssueProduct.class);
            createBinding(new ToolbarTitleBinding()).forViewId(ResourceIds.inputEditText);
            createBinding(new ToolbarTitleBinding()).forViewId(ResourceIds.toolbarTitle);
            createBinding(new ComplaintButtonBinding()).forViewId(ResourceIds.complaintButton);
        }
    }

    @Override
    protected void setupBinder(BindingContext fragmentContext, View view) {

        super.setupBinder(fragmentContext, view);
        this.textWatchers = new ArrayList<>();

        // inputLayouts is filled in createContentView, which must therefore run before this
        // method.
        for (EcommerceTextInputLayout inputLayout : this.inputLayouts) {
            textWatchers.add(new InputValidator.InputValidatorBuilder(fragmentContext, inputLayout).build());
        }

        // These are the same three click providers with the same parent-id map as the product
        // binding receives.
        Map<String, String> resolverData = Collections.singletonMap("FRAGMENT_PARENT_ID", this.getParentId());
        ClickActionRegistry registry = fragmentContext.getDelegate();
        registry.registerProvider(new FakeNavigationActionFactory(resolverData));
        registry.registerProvider(new ActionClickFactory(resolverData));
        registry.registerProvider(new LinkClickFactory(resolverData));
    }

    /**
     * Pairs editTexts.get(i) with textWatchers.get(i); removing a watcher that was never added
     * leaves the field unchanged.
     */
    public void toggleTextWatchers(boolean watch) {
        if (watch) {
            for(int i = 0; i < this.textWatchers.size() ; i++) {
                this.editTexts.get(i).addTextChangedListener(this.textWatchers.get(i));
            }
        } else {
            for(int i = 0; i < this.textWatchers.size() ; i++) {
                this.editTexts.get(i).removeTextChangedListener(this.textWatchers.get(i));
            }
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.reportIssueForm, container, false);

        this.editTexts = new ArrayList<>();
        this.editTexts.add((EditText) view.findViewById(ResourceIds.inputEditText));

        this.inputLayouts = new ArrayList<>();
        this.inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.inputLayout));

        this.inputLayouts.get(0).requestFocus();

        this.emptyPhotoLayout = view.findViewById(ResourceIds.emptyPhotoLayout);
        this.cameraButton = view.findViewById(ResourceIds.cameraButton);
        this.galleryButton = view.findViewById(ResourceIds.galleryButton);

        this.photoLabel = view.findViewById(ResourceIds.photoLabel);
        this.messageView = view.findViewById(ResourceIds.messageView);

        this.uploadedPhotoContainer = view.findViewById(ResourceIds.uploadedPhotoContainer);
        this.deletePhotoButton = view.findViewById(ResourceIds.deletePhotoButton);

        this.descriptionContainer = view.findViewById(ResourceIds.descriptionContainer);
        this.batchContainer = view.findViewById(ResourceIds.batchContainer);
        this.expirationContainer = view.findViewById(ResourceIds.expirationContainer);

        this.scrollView = view.findViewById(ResourceIds.scrollView);

        return view;
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(navigableEntity, sirenEntity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result carries the chosen Uri in its data; a result that is not RESULT_OK, or
        // that has no data, changes nothing.
        if (requestCode == IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            photoUri = data.getData();

            persistUriPermission();

            showSelectedPhoto();


        } else if (requestCode == CAMERA_IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // The camera branch reuses the Uri set by launchCamera and ignores data.
            persistUriPermission();

            showSelectedPhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_PERMISSION_CODE == requestCode) {
            // Any denied permission stops here, as does an empty grantResults array from an
            // interrupted request.
            if (grantResults.length == 0) {
                return;
            }
            for (int grantResult : grantResults) {
                if (PackageManager.PERMISSION_GRANTED != grantResult) {
                    return;
                }
            }

            // Reached only when the array is non-empty and every entry is PERMISSION_GRANTED.
            launchCamera();
        }
    }

    @Override
    protected void onNavigableEntity(INavigableEntity anchor, ISirenEntity navigableEntity) {

        // Watchers are detached while the superclass binds the entity, so text written during
        // binding does not run the validators, and they are attached again right after.
        toggleTextWatchers(false);

        super.onNavigableEntity(anchor, navigableEntity);

        toggleTextWatchers(true);
        /*
            Current message is hidden until the next refresh
         */
        messageView.setVisibility(View.GONE);

        adjustScrollPadding();

        // Local values are restored before the remote image name and the section flags are read.
        restoreLocalData(navigableEntity);

        try {

            ISirenEntity itemTextPicker = (ISirenEntity) getBindingContext()
                    .getContext()
                    .getSpathExecutor()
                    .resolve(navigableEntity, "this.uploadedFotoContainer.uploadedFotoLabel");


            if (itemTextPicker != null) {

                final Map<String, String> map = itemTextPicker.getPropertiesAsMap();

                String remoteName = map.get("remoteImageName");

                // An empty or missing remote name leaves the previous remoteImageName and
                // "imageName" value in place.
                if (!StringUtils.isNullOrEmpty(remoteName)) {
                    this.remoteImageName = remoteName;

                    getBindingContext().setValue("imageName", this.remoteImageName);
                }
            }

        } catch (EntityLookupException ex) {
            throw new RuntimeException(ex);
        }

        // Both photo layouts start hidden, and each case below shows at most one. For example, an
        // allowed-image value of null with a remote name shows the preview, "true" with no name
        // shows the empty layout, and "false" clears the stored and local photo and keeps both
        // hidden.
        uploadedPhotoContainer.setVisibility(View.GONE);
        emptyPhotoLayout.setVisibility(View.GONE);

        if (getAllowedImage() != null) {
            if (!StringUtils.isNullOrEmpty(getImageName())) {
                showPhotoPreview();
            } else {
                emptyPhotoLayout.setVisibility(View.VISIBLE);
                uploadedPhotoContainer.setVisibility(View.GONE);
            }

            if ("false".equalsIgnoreCase(getAllowedImage())) {
                clearImage();

                this.remoteImageName = null;
                this.photoUri = null;
                uploadedPhotoContainer.setVisibility(View.GONE);
                emptyPhotoLayout.setVisibility(View.GONE);
            }
        } else {
            // With no allowed-image value the preview appears only for a remote name, and the
            // empty layout stays hidden.
            if (this.remoteImageName != null) {
                showPhotoPreview();
            }
        }

        String needDescription = getNeedDescription();

        Logger.log("NEED_DESCRIPTION: %s", needDescription);

        // Each optional section is shown only for "true" in any letter case; null or any other
        // value clears its stored value and hides it.
        if (needDescription != null && "true".equalsIgnoreCase(needDescription)) {
            descriptionContainer.setVisibility(View.VISIBLE);
        } else {
            clearDescription();
            descriptionContainer.setVisibility(View.GONE);
        }

        Logger.log("Batch Picker: %s", getAllowedBatch());

        if (getAllowedBatch() != null && "true".equalsIgnoreCase(getAllowedBatch())) {
            batchContainer.setVisibility(View.VISIBLE);
        } else {
            clearBatch();
            batchContainer.setVisibility(View.GONE);
        }

        Logger.log("Expiration Picker: %s", getAllowedExpiration());

        if (getAllowedExpiration() != null && "true".equalsIgnoreCase(getAllowedExpiration())) {
            expirationContainer.setVisibility(View.VISIBLE);
        } else {
            clearExpiration();
            expirationContainer.setVisibility(View.GONE);
        }

        // Listeners are set again on every navigation, replacing the previous ones.
        cameraButton.setOnClickListener(this.cameraClickListener());
        galleryButton.setOnClickListener(this.galleryClickListener());
        deletePhotoButton.setOnClickListener(this.deletePhotoClickListener());
    }

    /**
     * Does nothing; the form updates through onNavigableEntity and refresh.
     */
    @Override
    public void onReload(String anchorSpath) {

    }

    /*
        Shows the message and scrolls down to it
     */

    @Override
    public void refresh() {
        messageView.setVisibility(View.VISIBLE);
        // Posting the scroll lets layout run first, so messageView.getBottom reflects the message
        // that has just become visible.
        scrollView.post(() -> scrollView.scrollTo(0, messageView.getBottom()));
    }
}
