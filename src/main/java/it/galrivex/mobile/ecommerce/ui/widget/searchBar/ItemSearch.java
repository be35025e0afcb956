/*
 * A search field widget: an autocomplete text input between left and right icons, plus a clear
 * icon that swaps in while text is present. initView inflates the layout and sets up single-line
 * text input with a search IME action. It then attaches listeners that swap the icons, forward
 * each edit to the UrlPolicy listener, submit on the search action and open the keyboard on focus.
 * The listener is read only when events fire, so it can be set after construction.
 */
package it.galrivex.mobile.ecommerce.ui.widget.searchBar;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.security.UrlPolicy;
import app.ui.bind.ItemSearchBinding;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.databinding.annotation.UI;

@UI.DatabindWith(ItemSearchBinding.class)
@UI.Factory("itemSearch")
public class ItemSearch extends ConstraintLayout {

    private ConstraintLayout container;

    private CustomAutoCompleteTextView autoCompleteTextView;

    private ImageView leftImg;

    private ImageView rightImg;

    private ImageView clearImg;

    /**
     * This stays null until setOnSearchListener is called; both the text watcher and the editor
     * action handler check it for null each time they fire.
     */
    private UrlPolicy searchListener;

    public ItemSearch(Context context) {
        super(context);
        initView(context);
    }

    public ItemSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public AutoCompleteTextView getAutoCompleteTextView() {
        return autoCompleteTextView;
    }

    public ConstraintLayout getContainer() {
        return container;
    }

    public ImageView getLeftImg() {
        return leftImg;
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    /**
     * This returns the field's live Editable, so changing it changes the displayed text.
     */
    public Editable getText() {
        return autoCompleteTextView.getText();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.itemSearch, this);
        container = findViewById(ResourceIds.container);
        autoCompleteTextView = findViewById(ResourceIds.autoCompleteTextView);
        leftImg = findViewById(ResourceIds.leftImg);
        rightImg = findViewById(ResourceIds.rightImg);
        clearImg = findViewById(ResourceIds.clearImg);
        // Setting empty text fires SearchTextWatcher, which calls updateClearIcon and brings the
        // right icon back.
        clearImg.setOnClickListener(view -> {
            autoCompleteTextView.setText("");
        });
        clearImg.getDrawable().setBounds(0,
                0,
                clearImg.getDrawable().getIntrinsicWidth(),
                clearImg.getDrawable().getIntrinsicHeight());
        clearImg.setContentDescription(getResources().getString(StringIds.clearSearchDescription));
        autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        autoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        autoCompleteTextView.setMaxLines(1);
        // This is called with the construction context while searchListener is still null, which
        // the listeners tolerate because they read the field only when events arrive.
        setFragmentContext(context);
        SearchTextWatcher searchTextWatcher = new SearchTextWatcher();
        autoCompleteTextView.addTextChangedListener(searchTextWatcher);
        setupFocusListener();
    }

    private void setupFocusListener() {
        autoCompleteTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Only gaining focus requests the soft keyboard; losing focus does nothing here,
                // and hiding the keyboard is left to the editor action handler.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(autoCompleteTextView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Each call replaces the editor action listener but adds another TextWatcher, so calling it
     * again after construction makes every edit reach isAllowed once per registered watcher.
     */
    public void setFragmentContext(Context context) {
        autoCompleteTextView.setOnEditorActionListener(new SearchEditorActionListener(context, searchListener));
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.isAllowed(s.toString());
                }
            }
        });
    }

    public void setHint(String hint) {
        autoCompleteTextView.setHint(hint);
    }

    public void setHintTextColor(final int hintTextColor) {
        autoCompleteTextView.setHintTextColor(hintTextColor);
    }

    public void setOnSearchListener(UrlPolicy searchListener) {
        this.searchListener = searchListener;
    }

    public void setText(CharSequence text) {
        autoCompleteTextView.setText(text);
    }

    public void setTextColor(int textColor) {
        autoCompleteTextView.setTextColor(textColor);
    }

    /**
     * AutoCompleteTextView shows suggestions only after this many characters are typed; values of
     * 0 or less are treated as 1.
     */
    public void setThreshold(int threshold) {
        this.autoCompleteTextView.setThreshold(threshold);
    }

    public void updateClearIcon() {
        // Example: typing "a" gives length 1, so the clear icon shows and the right icon hides;
        // emptying the field reverses it. INVISIBLE keeps both icons' layout space.
        if (autoCompleteTextView.getText().length() > 0) {
            rightImg.setVisibility(INVISIBLE);
            clearImg.setVisibility(VISIBLE);
        } else {
            rightImg.setVisibility(VISIBLE);
            clearImg.setVisibility(INVISIBLE);
        }
    }

    public class SearchEditorActionListener implements TextView.OnEditorActionListener {
        private final Context context;

        public SearchEditorActionListener(Context context, UrlPolicy urlPolicy) {
            this.context = context;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String text = v.getText().toString();
            // This handles only the search action on non-empty text: pressing search with "milk"
            // submits it, while an empty field returns false and leaves default handling.
            if (!text.isEmpty() &&
                    (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                // This reads the enclosing ItemSearch field when the action fires, so a listener
                // set after construction is used.
                if (searchListener != null) {
                    searchListener.isBlocked(text);
                }
                // Clearing focus and hiding the keyboard end the editing session; returning true
                // tells the TextView the action was consumed.
                v.clearFocus();
                DeviceUtils.hideKeyboard(context);
                return true;
            }
            return false;
        }
    }

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateClearIcon();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
