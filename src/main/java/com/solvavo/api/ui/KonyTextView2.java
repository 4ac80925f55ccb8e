/*
 * Builds a composite text-input widget: a LinearLayout that holds one inner EditText, or an
 * AutoCompleteTextView for the auto-complete type, and drives it from stored settings. Setters
 * collect state in fields: an input-type bit set, caps and keyboard-style masks, skins, drawables,
 * padding rects and layout params. applyLayout and refreshLayout then push that state to the field
 * through applyAll, which rebuilds input type, key listener, suggestion adapter and skin. The
 * inner field classes call back into the outer widget for skins, padding and input type. They also
 * track the soft keyboard through a three-value status, shared with an input-connection wrapper
 * that reports keyboard events to a listener.
 */
package com.solvavo.api.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import app.bridge.Measurable;
import app.bridge.BlurController;
import app.bridge.ConfigProvider;
import app.bridge.LuaForm;
import app.bridge.MarginHelper;
import app.bridge.PaddingSettings;
import app.bridge.Skin;
import app.bridge.SkinDrawable;
import app.bridge.StateChangeListener;
import app.bridge.StateKeys;

/**
 * Implements PaddingSettings by forwarding padding calls to the inner field. The field's
 * determinePadding scales the padding and then rebuilds the skin through this outer instance.
 */
public class KonyTextView2 extends LinearLayout implements PaddingSettings {

  public static final String TAG = "KonyTextView2";
  public static final int KONY_TEXTVIEW_TYPE_DEFAULT = 0;
  public static final int KONY_TEXTVIEW_TYPE_AUTO_COMPLETE = 1;
  public static final int KONY_TEXTVIEW_TYPE_SEARCH_BOX = 2;

  public static final int KONY_TEXTVIEW_MODE_PASSWORD = 0;
  public static final int KONY_TEXTVIEW_MODE_NUMERIC = 1;
  public static final int KONY_TEXTVIEW_MODE_ANY = 2;
  public static final int KONY_TEXTVIEW_MODE_DATETIME = 3;
  public static final int KONY_TEXTVIEW_SIGNED_NUMERIC =5;
  public static final int KONY_TEXTVIEW_DECIMAL_NUMERIC = 6;
  public static final int KONY_TEXTVIEW_SIGNED_DECIMAL_NUMERIC = 7;
  public static final int KONY_TEXTVIEW_PURE_NUMERIC = 8;
  public static final int KONY_TEXTVIEW_EMAIL = 9;
  public static final int KONY_TEXTVIEW_URL = 10;
  public static final int KONY_TEXTVIEW_NUMERICPASSWORD = 11;
  public static final int KONY_TEXTVIEW_KEY_BOARD_STYLE_PHONE_PAD = 12;
  public static final int KONY_TEXTVIEW_KEY_BOARD_STYLE_DATE = 13;
  public static final int KONY_TEXTVIEW_KEY_BOARD_STYLE_TIME = 14;
  public static final int KONY_TEXTVIEW_KEY_BOARD_STYLE_DATETIME = 15;
  public static final int KONY_TEXTVIEW_KEY_BOARD_STYLE_WEB_PASSWORD = 16;
  public static final int KONY_TEXTVIEW_AUTOCAPS_WORD = 1;
  public static final int KONY_TEXTVIEW_AUTOCAPS_SENTENCE = 2;
  public static final int KONY_TEXTVIEW_AUTOCAPS_ALL = 3;
  public static final int KONY_TEXTVIEW_VISIBLE_PSWDCHARS = 4;
  public static final int TEXT_CONTENT_TYPE_OTP = 4;
  public static final int KONY_IME_ACTION_DONE = 0;
  public static final int KONY_IME_ACTION_GO = 1;
  public static final int KONY_IME_ACTION_NEXT = 2;
  public static final int KONY_IME_ACTION_SEARCH = 3;
  public static final int KONY_IME_ACTION_SEND = 4;
  public static final int KONY_IME_ACTION_PREVIOUS = 5;

  /**
   * Each position value combines one vertical and one horizontal Gravity bit, so top-right is
   * TOP|RIGHT. setAlign and setContentAlign pass such values straight to setGravity.
   */
  public static final int KONY_WIDGET_POS_TOP_LEFT = Gravity.TOP
      |Gravity.LEFT;
  public static final int KONY_WIDGET_POS_TOP_CENTER = Gravity.TOP
      |Gravity.CENTER_HORIZONTAL;
  public static final int KONY_WIDGET_POS_TOP_RIGHT = Gravity.TOP
      |Gravity.RIGHT;
  public static final int KONY_WIDGET_POS_MIDDLE_LEFT = Gravity.CENTER_VERTICAL
      |Gravity.LEFT;
  public static final int KONY_WIDGET_POS_MIDDLE_CENTER = Gravity.CENTER;
  public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = Gravity.CENTER_VERTICAL
      |Gravity.RIGHT;
  public static final int KONY_WIDGET_POS_BOTTOM_LEFT = Gravity.BOTTOM
      |Gravity.LEFT;
  public static final int KONY_WIDGET_POS_BOTTOM_CENTER = Gravity.BOTTOM
      |Gravity.CENTER_HORIZONTAL;
  public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = Gravity.BOTTOM
      |Gravity.RIGHT;

  /**
   * Both objects exist only while copying is disabled. setCopyTextViewWidgetText and cleanup
   * install and remove them together with the field's hooks.
   */
  private View.OnLongClickListener longClickListener;
  private ActionMode.Callback selectionCallback;

  /**
   * PLACEHOLDER_SKIN and WIDGET_SKIN are the values EmptyTextWatcher stores in lastState. Its
   * starting value of -1 equals NO_SKIN and matches neither of the other two, so the first text
   * change always applies a background.
   */
  public static final int NO_SKIN = -1;
  public static final int PLACEHOLDER_SKIN = 0;
  public static final int WIDGET_SKIN = 1;
  /**
   * Pixel height last set by the auto-resize watcher, computed as (line count + 1) * line height.
   */
  private int autoGrowHeight;
  /**
   * Negated enabled attribute: in a StateListDrawable this set matches any state in which the view
   * is not enabled.
   */
  private static final int[] DISABLED_STATE_SET = { -android.R.attr.state_enabled };
  private Skin focusSkin=null;
  private Skin offFocusSkin=null;
  /**
   * Padding that is actually applied. determinePadding overwrites it with basePaddingRect scaled
   * by a percentage, so the two rects must stay separate objects or the scaling would compound.
   */
  private  Rect paddingRect =null;

  /**
   * Unscaled padding exactly as given to setPadding(int[]); it is only ever read as the source for
   * scaling.
   */
  private Rect basePaddingRect = null;

  /**
   * The focus drawables come from the focus skins, falling back to defaultBackground.
   * backgroundDrawable is the placeholder background shown while the text is empty.
   */
  private Drawable onFocusDrawable =null;
  private Drawable offFocusDrawable=null;
  private Drawable backgroundDrawable =null;
  /**
   * containerParams place this container in its parent; fieldParams place the inner field inside
   * it. The expand setters change both, while the width and height setters change only the
   * field's.
   */
  private LinearLayout.LayoutParams containerParams=null;
  private EditText textField = null;
  private Skin placeHolderSkin = null;
  private String placeHolderText=null;
  /**
   * InputType bits built up by the mode, caps, keyboard-style, password and suggestion setters.
   * Nothing reaches the field until updateInputType pushes this value.
   */
  private int inputTypeFlag=0;


  private EmptyTextWatcher placeHolderWatcher=null;
  /**
   * Set only for the numeric-password style. While it holds that value, updateInputType ignores
   * inputTypeFlag and uses a number class with password masking instead.
   */
  public int inputStyle = 0;

  /**
   * Style re-applied through setTextInputKeyBoardStyle when password mode or suggestion
   * suppression is undone. The initial -1 matches no case, so it lands in the branch that clears
   * the stored style mask.
   */
  private int konyKeyboardStyle = -1;
  private boolean autoSuggestEnabled = true;

  private boolean forceMasking = false;
  /**
   * visiblePassword lets setAutoSuggestions add the visible-password variation when suggestions
   * are turned off. suggestionsSuppressed records that those bits were added there, so they can be
   * removed later.
   */
  private boolean visiblePassword = false;
  private boolean suggestionsSuppressed = false;
  private CharacterFilter characterFilter = null;
  private String restrictedCharacters = null;
  private BlurController blurController = null;
  /**
   * Current length filter, kept so the next setMaxTextLengthAllowed call can remove it from the
   * field's filter array.
   */
  private InputFilter.LengthFilter lengthFilter = null;
  /**
   * Keyboard status cycle: HIDDEN, then ABOUT_TO_VISIBLE when an input connection is created or a
   * tap is released on the focused field, then VISIBLE on the first batch edit. Closing the
   * connection, releasing the back key or raising the close event returns it to HIDDEN.
   */
  public int SOFT_KEYBOARD_HIDDEN = 0;
  public int SOFT_KEYBOARD_ABOUT_TO_VISIBLE = 1 ;
  public int SOFT_KEYBOARD_VISIBLE = 2 ;
  public int mKeyboardStatus = SOFT_KEYBOARD_HIDDEN;
  private boolean autoResizeEnabled = false;
  /**
   * Line count at the last resize, so the watcher only re-lays out the field when the number of
   * lines changes.
   */
  private int previousLineCount=0;
  private TextWatcher autoResizeWatcher=null;
  private StateChangeListener stateChangeListener;
  public boolean isCopyable = true;
  private boolean isAutoComplete = false;
  /**
   * Number of characters typed before the dropdown appears; it is read only when the adapter is
   * created.
   */
  private int autoCompleteThreshold = 1;
  public boolean layoutApplied = false;
  private int minVisibleLines=0;
  public boolean stateChanged=true;
  public KeyboardCallbacks keyboardCallbacksListener;
  /**
   * signedNumeric, decimalNumeric and phonePad choose which key listener applyKeyListner installs
   * for the phone class. setTextInputKeyBoardStyle resets all three before each change.
   */
  private boolean signedNumeric = false;
  private boolean decimalNumeric = false;
  /**
   * Caps bit last added by setTextInputType, kept so it can be cleared before a different caps bit
   * is set.
   */
  private int capsFlag = 0;
  /**
   * Variation bits last added by setTextInputKeyBoardStyle. They are cleared from inputTypeFlag
   * before the next style is ORed in, so styles replace each other instead of stacking.
   */
  private int keyboardStyleMask = 0;
  private boolean phonePad = false;

  private ArrayAdapter<String> suggestionAdapter;
  /**
   * Last touch position in a text area. It is updated on every move, so each difference covers one
   * step only.
   */
  private float touchStartX, touchStartY;
  /**
   * A fraction of the system touch slop, scaled by screen density in the constructor. A text-area
   * gesture shorter than this counts as a tap and may open the keyboard.
   */
  private int touchSlop;
  /**
   * The inner field cast to PaddingSettings; both inner field classes implement that interface.
   */
  private PaddingSettings paddingDelegate;
  private StateListDrawable stateDrawable;
  private ArrayList<String> filterList;
  private ColorStateList textColors;
  private boolean isTextArea;
  /**
   * The field's theme background, captured before any skin is applied. It serves as the fallback
   * drawable and as the source of default padding.
   */
  private Drawable defaultBackground;
  private LinearLayout.LayoutParams fieldParams;

  /**
   * The type picks the inner field class. Only the auto-complete type supports the suggestion
   * list, because later code casts the field to AutoCompleteTextView.
   */
  public KonyTextView2(Context context, int type) {
    super(context);
    if(KONY_TEXTVIEW_TYPE_AUTO_COMPLETE == type) {
      isAutoComplete = true;
      textField = new KonyAutoCompleteText(context);
    }
    else {
      textField = new KonyEditText(context);
    }

    paddingDelegate = (PaddingSettings)textField;
    containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    fieldParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

    textField.setFocusableInTouchMode(true);

    // Captured before padding is zeroed. The drawable's own padding is read later by applySkin and
    // applyBackgroundAndPadding whenever no explicit padding was given.
    defaultBackground = textField.getBackground();
    textField.setPadding(0, 0, 0, 0);

    Context ctx = getContext();
    ViewConfiguration vc = ViewConfiguration.get(ctx);
    int touchSlopVal;
    // The slop fraction depends on the density bucket: 50% above xhigh, 40% above high up to
    // xhigh, otherwise 30%. Example: a scaled slop of 24 px on a 480 dpi screen gives 12 px.
    int densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    if(densityDpi > DisplayMetrics.DENSITY_XHIGH) {
      touchSlopVal = (int) (vc.getScaledTouchSlop() *.5);
    } else if(densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
      if(densityDpi > DisplayMetrics.DENSITY_HIGH) {
        touchSlopVal = (int) (vc.getScaledTouchSlop() *.4);
      } else {
        touchSlopVal = (int) (vc.getScaledTouchSlop() *.3);
      }
    } else {
      touchSlopVal = (int) (vc.getScaledTouchSlop() *.3);
    }
    touchSlop = touchSlopVal;
  }

  /**
   * Pushes stored settings to the field, setting the input type before the key listener because
   * setInputType installs a key listener of its own that must then be replaced. Suggestions and
   * skin come after that.
   */
  public void applyAll() {

    refreshInputType(this);
    applyKeyListner();
    // The adapter is built only when a list was supplied through setFilterList, and it wraps
    // filterList itself rather than a copy.
    if(isAutoComplete && filterList != null){
      suggestionAdapter = new ArrayAdapter<String>(KonyMain.getAppContext(), android.R.layout.simple_dropdown_item_1line, filterList);
      ((AutoCompleteTextView)textField).setThreshold(autoCompleteThreshold);
      ((AutoCompleteTextView)textField).setAdapter(suggestionAdapter);
    }
    if( !(getView().getParent() instanceof KonyFlexLayout) || ((PaddingSettings)textField).isPaddingInPixels() ){
      applySkin();
    }
  }

  public void applyKeyListner(){
    // Masks the InputType class bits (TYPE_MASK_CLASS, 0x0F). Only the phone class, which numeric
    // mode sets, gets a custom listener.
    if((inputTypeFlag & 0x000F) == InputType.TYPE_CLASS_PHONE ){
      if( phonePad ){
        // The dialer listener accepts phone-dial characters, and overriding getInputType keeps the
        // phone keyboard class.
        textField.setKeyListener (new DialerKeyListener() {
          @Override
          public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
          }
        });
      } else {
        // Digits listener: with signed and decimal both true it accepts input like -12.5; with
        // both false it accepts digits only. Overriding getInputType keeps the phone keyboard
        // instead of the number class a digits listener reports by default.
        textField.setKeyListener( new DigitsKeyListener(null, signedNumeric, decimalNumeric){
          @Override
          public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
          }
        } );
      }
    }
  }

  /**
   * These PaddingSettings methods forward to the inner field, which stores the pixel flag and the
   * last percentage.
   */
  @Override
  public boolean isPaddingInPixels() {
    return this.paddingDelegate.isPaddingInPixels();
  }

  @Override
  public void determinePadding() {
    this.paddingDelegate.determinePadding();
  }

  @Override
  public void determinePadding(int percentage) {
    this.paddingDelegate.determinePadding(percentage);
  }

  @Override
  public String getKonyWidgetType() {
    return "KonyTextView2";
  }

  /**
   * With empty text and both a placeholder skin and placeholder text, only the placeholder
   * background is applied. Otherwise a StateListDrawable switches between the focus and off-focus
   * drawables, and a ColorStateList does the same for the text colour.
   */
  @Override
  public void applySkin() {

    if( checkTextEmpty() && placeHolderSkin!=null && placeHolderText!=null){
      applyBackgroundAndPadding();
      return;
    }
    Rect padding=new Rect();
    boolean hasDefaultPadding = false;

    // Explicit padding wins. Otherwise the theme background's own padding is read; getPadding
    // returns false when that background has none.
    if( paddingRect!=null){
      padding=paddingRect;
      hasDefaultPadding=true;
    } else {
      hasDefaultPadding = defaultBackground.getPadding(padding);
    }

    // Skin drawables take the padding themselves. A bitmap cannot, so the padding is set on the
    // field directly.
    if( hasDefaultPadding){
      if ((offFocusDrawable instanceof SkinDrawable)) {
        ((SkinDrawable) offFocusDrawable).applyPadding(padding);
      } else if (offFocusDrawable instanceof BitmapDrawable) {
        textField.setPadding(padding.left, padding.top, padding.right,
            padding.bottom);
      }
      if ((onFocusDrawable instanceof SkinDrawable)) {
        ((SkinDrawable) onFocusDrawable).applyPadding(padding);
      } else if (onFocusDrawable instanceof BitmapDrawable) {
        textField.setPadding(padding.left, padding.top, padding.right,
            padding.bottom);
      }
    }
    // When both states would show the theme background, a state list adds nothing, so the
    // single-drawable path below is used instead.
    if (offFocusDrawable == defaultBackground
        && onFocusDrawable == defaultBackground) {
      onFocusDrawable = null;
    }

    // Order matters, because the first matching entry wins: focused is checked before disabled,
    // and disabled before enabled.
    if (onFocusDrawable != null) {
      stateDrawable = new StateListDrawable();
      stateDrawable.addState(FOCUSED_STATE_SET, onFocusDrawable);
      stateDrawable.addState(DISABLED_STATE_SET, offFocusDrawable);
      stateDrawable.addState(ENABLED_STATE_SET, offFocusDrawable);
      // Constant size makes the container report one size for all states, so focus changes do not
      // change the field's measured size.
      DrawableContainer.DrawableContainerState containerState=(DrawableContainer.DrawableContainerState)stateDrawable.getConstantState();
      containerState.setConstantSize(true);
      textField.setBackgroundDrawable(stateDrawable);

    } else {
      // Clearing first makes the view apply the background again even when the same drawable
      // object is passed, since setting an identical background is skipped.
      textField.setBackgroundDrawable(null);
      textField.setBackgroundDrawable(offFocusDrawable);
      // Setting a background applies that drawable's padding to the view, so the computed padding
      // is set again afterwards.
      if(offFocusDrawable == defaultBackground)
        textField.setPadding(padding.left, padding.top, padding.right,
            padding.bottom);
    }
    // Focused text uses the focus skin's colour and falls back to the off-focus colour. Disabled
    // and enabled use the off-focus colour, and with no skins all three are opaque black.
    int[][] states = new int[][] { FOCUSED_STATE_SET, DISABLED_STATE_SET,
        ENABLED_STATE_SET };
    int[] txtColors = new int[] {
        (focusSkin == null) ? ((offFocusSkin == null) ? 0xFF000000
            : offFocusSkin.getColor())
            : focusSkin.getColor(),
        (offFocusSkin == null) ? 0xFF000000 : offFocusSkin.getColor(),
        (offFocusSkin == null) ? 0xFF000000 : offFocusSkin.getColor() };
    textColors = new ColorStateList(states, txtColors);
    textField.setTextColor(textColors);
    // Applies whichever skin matches the current focus state through Skin.applyTo, or the default
    // skin when no matching skin is set.
    updateSkinForFocus();
  }

  /**
   * Re-reads the drawables from both stored skins, then rebuilds the background and colours from
   * them.
   */
  public void handleOrientationChange() {
    this.setOffFocusSkin(offFocusSkin);
    this.setOnFocusSkin(focusSkin);
    this.applySkin();
  }

  private boolean checkTextEmpty() {
    if (TextUtils.isEmpty(textField.getText().toString())) {
      return true;
    }
    return false;
  }


  /**
   * Switches the field between the placeholder and regular backgrounds as the text becomes empty
   * or non-empty. lastState makes each switch happen once per transition instead of on every
   * keystroke.
   */
  public class EmptyTextWatcher implements TextWatcher {
    public int lastState = -1;

    @Override
    public void afterTextChanged(Editable s) {
      if (checkTextEmpty()) {
        if (lastState != PLACEHOLDER_SKIN) {
          lastState = PLACEHOLDER_SKIN;
          applyBackgroundAndPadding();
        }
      } else if (lastState != WIDGET_SKIN) {
        lastState = WIDGET_SKIN;
        applySkin();
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
  }

  /**
   * Numeric-password style: a number keyboard with dot masking done by the transformation method,
   * ignoring inputTypeFlag.
   */
  private void applyPasswordInput(){
    textField.setInputType(InputType.TYPE_CLASS_NUMBER);
    textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
  }

  /**
   * setInputType can replace the typeface, since password variations switch to monospace. The
   * current typeface is therefore saved and restored.
   */
  private void updateInputType() {

    if(inputStyle == KONY_TEXTVIEW_NUMERICPASSWORD) {
      applyPasswordInput();
    } else {
      final Typeface typeface = textField.getTypeface();
      textField.setInputType(inputTypeFlag);
      textField.setTypeface(typeface);
    }
  }


  /**
   * Focused without a focus skin, the default skin is applied with true only when the off-focus
   * skin has a default. Unfocused without an off-focus skin, it is applied with false. This runs
   * on every drawable-state change of the field.
   */
  private void updateSkinForFocus() {
    stateChanged=true;
    if ((textField.isFocused())){
      if ((focusSkin != null) ) {
        if(offFocusSkin != null && offFocusSkin.hasDefault())
          focusSkin.applyTo(textField);
        else
          focusSkin.applyTo(textField);
      } else if(offFocusSkin != null && offFocusSkin.hasDefault()) {
        Skin.applyDefaultSkin(textField, true);
      }else{
        Skin.applyDefaultSkin(textField, false);
      }
    } else {
      if ((offFocusSkin != null) ) {
        if(focusSkin != null && focusSkin.hasDefault())
          offFocusSkin.applyTo(textField);
        else
          offFocusSkin.applyTo(textField);
      } else if(focusSkin != null && focusSkin.hasDefault()) {
        Skin.applyDefaultSkin(textField, false);
      }else{
        Skin.applyDefaultSkin(textField, false);
      }
    }
  }

  /**
   * Placeholder counterpart of applySkin: it shows backgroundDrawable using the same padding
   * rules, but without a state list or text colours.
   */
  private void applyBackgroundAndPadding() {
    Rect rect = new Rect();
    Rect padding = rect;
    boolean hasFallbackPadding = false;
    if (paddingRect != null) {
      padding = paddingRect;
      hasFallbackPadding = true;
    } else
      hasFallbackPadding = (defaultBackground.getPadding(rect));
    if (hasFallbackPadding) {
      if (backgroundDrawable instanceof SkinDrawable) {
        ((SkinDrawable) backgroundDrawable).applyPadding(padding);
      } else if (backgroundDrawable instanceof BitmapDrawable) {
        textField.setPadding(padding.left, padding.top, padding.right,
            padding.bottom);
      }
    }
    textField.setBackgroundDrawable(null);
    textField.setBackgroundDrawable(backgroundDrawable);
    // On devices whose manufacturer matches this check, the placeholder skin's font size is set on
    // the field. setPlaceHolder uses a plain hint on those devices instead of a sized span.
    if(Build.MANUFACTURER.equalsIgnoreCase("samsung")){
      if (null != placeHolderSkin) {
        textField.setTextSize(placeHolderSkin.getFontSize());
      }
    }
    if (backgroundDrawable == defaultBackground)
      textField.setPadding(padding.left, padding.top, padding.right,
          padding.bottom);
  }



  /**
   * Changes the field's size only; the container keeps its own params unless setHExpand,
   * setVExpand or setWeight change them.
   */
  public void setHeight(int height){
    fieldParams.height = height;
  }

  /**
   * Expects four values in left, top, right, bottom order. Both rects start out equal, and
   * determinePadding later rescales paddingRect from basePaddingRect.
   */
  public void setPadding(int[] padding){
    paddingRect = new Rect();
    paddingRect.left = padding[0];
    paddingRect.top = padding[1];
    paddingRect.right = padding[2];
    paddingRect.bottom = padding[3];

    basePaddingRect = new Rect();
    basePaddingRect.left = padding[0];
    basePaddingRect.top = padding[1];
    basePaddingRect.right = padding[2];
    basePaddingRect.bottom = padding[3];
  }

  public void setVisible(boolean isVisible){
    setVisibility(isVisible==true?View.VISIBLE:View.GONE);
  }

  public void setWidth(int width){
    fieldParams.width = width;
  }

  /**
   * Expanding sets both the container and the field to match their parents, so the field fills the
   * container just as the container fills its parent.
   */
  public void setVExpand(boolean vexpand){
    containerParams.height = vexpand==true?LayoutParams.MATCH_PARENT:LayoutParams.WRAP_CONTENT;
    fieldParams.height = vexpand==true?LayoutParams.MATCH_PARENT:LayoutParams.WRAP_CONTENT;
  }

  public void setHExpand(boolean hexpand){
    containerParams.width = hexpand==true?LayoutParams.MATCH_PARENT:LayoutParams.WRAP_CONTENT;
    fieldParams.width = hexpand==true?LayoutParams.MATCH_PARENT:LayoutParams.WRAP_CONTENT;
  }

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener listener){
    textField.setOnFocusChangeListener(listener);
  }

  public void setOnEditorActListener(TextView.OnEditorActionListener listener) {
    textField.setOnEditorActionListener(listener);
  }

  /**
   * getView, getTextView and getEditTextView all return the same inner field.
   */
  public View getView(){
    return textField;
  }

  public View getTextView() {
    return textField;
  }

  public String getCharacters(){
    return textField.getText().toString();
  }

  public void addTCListener(TextWatcher tcListener){
    textField.addTextChangedListener(tcListener);
  }

  public void removeTCListener(TextWatcher tcListener){
    textField.removeTextChangedListener(tcListener);
  }

  /**
   * Sets the gravity of the container's own layout params in its parent, and also the gravity this
   * container uses to place its child.
   */
  public void setAlign(int align){
    containerParams.gravity = align;
    this.setGravity(align);
  }

  public void setContentAlign(int contentAlign){
    textField.setGravity(contentAlign);
  }

  /**
   * A null skin means there is no focus state, and applySkin then uses the off-focus drawable
   * alone. A skin without a drawable falls back to the theme background only if it has a default.
   */
  @Override
  public void setOnFocusSkin(Skin focusSkin){
    this.focusSkin = focusSkin;
    if (null != focusSkin) {
      onFocusDrawable = focusSkin.getDrawable();
      if (null == onFocusDrawable && focusSkin.hasDefault()) {
        onFocusDrawable = defaultBackground;
      }
    } else {
      onFocusDrawable = null;
    }
  }

  /**
   * Unlike the focus skin, a null off-focus skin falls back to the theme background rather than to
   * null.
   */
  @Override
  public void setOffFocusSkin(Skin offFocusSkin){
    this.offFocusSkin = offFocusSkin;
    if (null != offFocusSkin) {
      offFocusDrawable = offFocusSkin.getDrawable();
      if (null == offFocusDrawable && offFocusSkin.hasDefault()) {
        offFocusDrawable = defaultBackground;
      }
    } else {
      offFocusDrawable = defaultBackground;
    }
  }

  /**
   * A zero width combined with a weight lets the parent LinearLayout share out space by weight.
   */
  public void setWeight(float weight) {
    containerParams.width=0;
    containerParams.weight = weight;
  }

  /**
   * Rewrites the class bits of inputTypeFlag for the given mode, then pushes the input type and
   * key listener. On the text class, password mode replaces the whole flag; on any other class it
   * keeps the class and only masks the characters shown.
   */
  public void setMode(int mode){
    if(mode == KONY_TEXTVIEW_MODE_PASSWORD){
      // 0x90 equals 144, the visible-password bits that setTextInputType adds. The XOR clears them
      // only when both bits are set; for example 0x91 becomes 0x01.
      if((inputTypeFlag & 0x90) == 0x90) {
        inputTypeFlag ^= 0x90;
      }
      if((inputTypeFlag & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT) {
        textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
      } else {
        // TYPE_NUMBER_VARIATION_NORMAL is zero, so the result is the text class with the password
        // variation.
        inputTypeFlag = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_NUMBER_VARIATION_NORMAL | InputType.TYPE_CLASS_TEXT;

      }
    }else if(mode == KONY_TEXTVIEW_MODE_NUMERIC) {
      // Phone class; applyKeyListner then installs the digits or dialer listener for it.
      inputTypeFlag = InputType.TYPE_CLASS_PHONE;
    } else if(mode == KONY_TEXTVIEW_MODE_ANY) {
      inputTypeFlag =  InputType.TYPE_TEXT_VARIATION_NORMAL | InputType.TYPE_CLASS_TEXT;
    } else if(mode == KONY_TEXTVIEW_MODE_DATETIME) {
      inputTypeFlag = InputType.TYPE_DATETIME_VARIATION_NORMAL | InputType.TYPE_CLASS_DATETIME;
    }
    // The multi-line flag is re-added after each mode change, because the branches above overwrite
    // the whole flag.
    if(isTextArea) {
      inputTypeFlag = inputTypeFlag | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
    }
    updateInputType();
    applyKeyListner();
  }

  /**
   * capsFlag records the caps bit this method last added. Masking drops it before the new one is
   * ORed in, and with capsFlag 0 the mask changes nothing. Only one caps flag is active at a time.
   */
  public void setTextInputType(int keyboardType) {
    switch(keyboardType) {
    case KonyTextView2.KONY_TEXTVIEW_AUTOCAPS_WORD:
      inputTypeFlag &= ~capsFlag;
      inputTypeFlag |= InputType.TYPE_TEXT_FLAG_CAP_WORDS;
      capsFlag = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
      break;
    case KonyTextView2.KONY_TEXTVIEW_AUTOCAPS_ALL:
      inputTypeFlag &= ~capsFlag;
      inputTypeFlag |= InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
      capsFlag = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
      break;
    case KonyTextView2.KONY_TEXTVIEW_AUTOCAPS_SENTENCE:
      inputTypeFlag &= ~capsFlag;
      // only the first letter of a sentence is capitalized
      inputTypeFlag |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
      capsFlag = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
      break;
    case KonyTextView2.KONY_TEXTVIEW_VISIBLE_PSWDCHARS:
      inputTypeFlag |= 144; // visible password variation
      break;
    default:
      inputTypeFlag &= ~capsFlag;
      capsFlag = 0;
    }
    updateInputType();
  }
  /**
   * Resets the numeric flags, then applies one style. Text-variation styles go through
   * keyboardStyleMask so the previous variation is cleared first, while numeric styles only set
   * flags that applyKeyListner reads. Example: URL after email clears the email-address bits
   * before setting the URI bits.
   */
  public void setTextInputKeyBoardStyle(int inputStyle) {
    signedNumeric = false;
    phonePad = false;
    decimalNumeric = false;
    switch(inputStyle) {
      // Pure numeric leaves both flags false, so the digits listener accepts only digits.
      case KonyTextView2.KONY_TEXTVIEW_PURE_NUMERIC:
        signedNumeric = false;
        decimalNumeric = false;
        break;

      case KonyTextView2.KONY_TEXTVIEW_EMAIL:
        inputTypeFlag &= ~(keyboardStyleMask);
        keyboardStyleMask = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        inputTypeFlag |= keyboardStyleMask;
        break;

      case KonyTextView2.KONY_TEXTVIEW_URL:
        inputTypeFlag &= ~(keyboardStyleMask) ;
        keyboardStyleMask = InputType.TYPE_TEXT_VARIATION_URI;
        inputTypeFlag |= keyboardStyleMask;
        break;

      case KonyTextView2.KONY_TEXTVIEW_SIGNED_NUMERIC:
        signedNumeric = true;
        break;

      case KonyTextView2.KONY_TEXTVIEW_DECIMAL_NUMERIC:
        decimalNumeric = true;
        break;

      case KonyTextView2.KONY_TEXTVIEW_SIGNED_DECIMAL_NUMERIC:
       decimalNumeric = true;
       signedNumeric = true;
        break;

      case KonyTextView2.KONY_TEXTVIEW_KEY_BOARD_STYLE_DATE:
        inputTypeFlag &= ~(keyboardStyleMask);
        keyboardStyleMask = InputType.TYPE_DATETIME_VARIATION_DATE;
        inputTypeFlag |= keyboardStyleMask;
        break;
      // The date-time style only clears the previous variation, which leaves the plain date-time
      // variation in place.
      case KonyTextView2.KONY_TEXTVIEW_KEY_BOARD_STYLE_DATETIME:
        inputTypeFlag &= ~(keyboardStyleMask);
        keyboardStyleMask = 0;
        inputTypeFlag |= keyboardStyleMask;
        break;
      case KonyTextView2.KONY_TEXTVIEW_KEY_BOARD_STYLE_TIME:
        inputTypeFlag &= ~ (keyboardStyleMask) ;
        keyboardStyleMask = InputType.TYPE_DATETIME_VARIATION_TIME;
        inputTypeFlag |= keyboardStyleMask;
        break;
      // Stored so that updateInputType switches the field to the numeric password input.
      case KonyTextView2.KONY_TEXTVIEW_NUMERICPASSWORD:
        this.inputStyle = inputStyle;
        break;
      case KonyTextView2.KONY_TEXTVIEW_KEY_BOARD_STYLE_WEB_PASSWORD:
        inputTypeFlag &= ~ (keyboardStyleMask) ;
        keyboardStyleMask = InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        inputTypeFlag |= keyboardStyleMask;
        break;
      case KonyTextView2.KONY_TEXTVIEW_KEY_BOARD_STYLE_PHONE_PAD:
        phonePad = true;
        break;
      default:
        // To clear previous Text Modes
        inputTypeFlag &= ~ keyboardStyleMask ;
        keyboardStyleMask = 0;
    }
    updateInputType();
    applyKeyListner();
  }

  public void setTextImportantForAutofill(int isImportantForAutofill) {
    textField.setImportantForAutofill(isImportantForAutofill);
  }
  /**
   * Marks the field as important for autofill and passes the value as its autofill hint.
   */
  public void setTextContentType(String textContentType){
    textField.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    textField.setAutofillHints(textContentType);
  }
  /**
   * A null hint removes the field from accessibility on newer SDKs, or clears the content
   * description on older ones.
   */
  public void setAccessibilityHint(String accessibilityConfig){
    if (accessibilityConfig != null) {
      textField.setContentDescription(accessibilityConfig);
      if(KonyMain.mSDKVersion >= 16) textField.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }else{
      if(KonyMain.mSDKVersion >= 16) textField.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      else textField.setContentDescription("");
    }
  }

  public void setForceMasking(boolean forceMasking) {
    this.forceMasking = forceMasking;
  }

  /**
   * Turns password masking on or off. On the text class the password variation bit is toggled, and
   * removing it re-applies the earlier suggestion and keyboard-style settings; on other classes
   * only the transformation method changes.
   */
  public void setTextModePassword(boolean isPassword) {
    // Drops the visible-password bits that setAutoSuggestions added, so the password variation can
    // mask the text instead.
    if((isPassword) && (suggestionsSuppressed)) {
      if((inputTypeFlag & 0x90) == 0x90) {
        inputTypeFlag = inputTypeFlag & (~0x90);
        suggestionsSuppressed = false;
      }
    }
    if((inputTypeFlag & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
      if(isPassword) {
        if((inputTypeFlag & InputType.TYPE_TEXT_VARIATION_PASSWORD) == 0) {
          // Forced masking replaces the whole flag with text password. It then calls the style
          // setter with the password-mode value 0, which matches no case and clears the stored
          // style mask.
          if(forceMasking) {
            inputTypeFlag = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
            setTextInputKeyBoardStyle(KONY_TEXTVIEW_MODE_PASSWORD);
          } else {
            // Otherwise the variation bit is ORed into the existing flag, keeping caps and the
            // other bits.
            inputTypeFlag |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
          }
        }
      } else {
        // Restores the suggestion and keyboard-style state that password mode may have replaced.
        if ((inputTypeFlag & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
          inputTypeFlag &= ~InputType.TYPE_TEXT_VARIATION_PASSWORD ;
          setAutoSuggestions(autoSuggestEnabled);
          setTextInputKeyBoardStyle(konyKeyboardStyle);
        }
      }
    } else {
      textField.setTransformationMethod(isPassword ? (PasswordTransformationMethod.getInstance()) : null);
    }
    updateInputType();
    applyKeyListner();
  }

  public void setSelection(int start, int end) {
    textField.setSelection(start, end);
  }

  public int[] getCursorValues() {
    return new int[] { textField.getSelectionStart(), textField.getSelectionEnd() };
  }

  /**
   * Rebuilds the filter array without toRemove and with toAdd appended; either argument may be
   * null. Removal takes out the first element equal to toRemove.
   */
  public void updateInputFilters(InputFilter toAdd, InputFilter toRemove) {
    InputFilter[] currentFilters = textField.getFilters();
    ArrayList<InputFilter> outFilters = new ArrayList<InputFilter>(Arrays.asList(currentFilters));
    if(toRemove != null && outFilters.contains(toRemove)) {
      outFilters.remove(toRemove);
    }

    if(toAdd != null) {
      outFilters.add(toAdd);
    }
    textField.setFilters(outFilters.toArray(new InputFilter[outFilters.size()]));
  }

  /**
   * Negative lengths are ignored; zero is allowed and empties the field. The old length filter is
   * swapped for a new one, and existing text is truncated because filters do not re-check text
   * already in the field. Example: a limit of 5 on 'abcdefg' leaves 'abcde'.
   */
  public void setMaxTextLengthAllowed(int textLength) {
    if(0 > textLength) return;
    InputFilter lengthFilter = this.lengthFilter;
    if(lengthFilter == null) {
      lengthFilter = null;
    }
    this.lengthFilter = new InputFilter.LengthFilter(textLength);
    updateInputFilters(this.lengthFilter, lengthFilter);
    String text = getCharacters();
    int existingLength = text.length();
    if(textLength < existingLength) {
      text = text.substring(0, textLength);
      textField.setText(text);
    }
  }

  public void setTextViewThreshold(int textViewThreshold) {
    autoCompleteThreshold = textViewThreshold;
  }

  /**
   * Copies the table's list into filterList; every element must be a String, or the cast throws.
   * An empty table leaves the previous list unchanged, and applyAll later builds the adapter from
   * this list.
   */
  public void setFilterList(LuaTable tableObj){
    if(!tableObj.list.isEmpty()){
      int sz = tableObj.list.size();
      String[] texts =  new String[sz];
      for (int i = 0; i < sz; i++) {
        texts[i] = (String) tableObj.list.elementAt(i);

      }
      if(texts.length > 0){
        if(filterList == null){
          filterList = new ArrayList<String>();
        }
        filterList.clear();
        filterList.addAll(Arrays.asList(texts));
      }
    }
  }

  /**
   * Like setFilterList, but also refreshes an adapter that already exists. The field must be the
   * auto-complete kind, because it is cast to AutoCompleteTextView.
   */
  public void updateFilter(LuaTable tableObj){
    if(!tableObj.list.isEmpty()){
      int sz = tableObj.list.size();
      String[] texts =  new String[sz];
      for (int i = 0; i < sz; i++) {
        texts[i] = (String) tableObj.list.elementAt(i);
      }
      if(texts.length > 0){
        if(filterList == null){
          filterList = new ArrayList<String>();
        }
        filterList.clear();
        filterList.addAll(Arrays.asList(texts));
      }
      // The adapter was created over filterList itself, so clearing the adapter also clears
      // filterList. Copying the items first keeps them, and adding them back refills both the
      // adapter and the list.
      if(suggestionAdapter != null) {
        ((AutoCompleteTextView)textField).setAdapter(new ArrayAdapter<String>(KonyMain.getAppContext(),
            android.R.layout.simple_dropdown_item_1line, new ArrayList<String>()));
        ArrayList<String> items = new ArrayList<String>(filterList);
        suggestionAdapter.clear();
        int count = items.size();
        for (int i = 0; i < count; i++) {
          suggestionAdapter.add(items.get(i));
        }
      } else {
        // The first call creates the adapter over filterList and applies the threshold.
        suggestionAdapter = new ArrayAdapter<String>(KonyMain.getAppContext(), android.R.layout.simple_dropdown_item_1line, filterList);
        ((AutoCompleteTextView)textField).setThreshold(autoCompleteThreshold);
      }
      ((AutoCompleteTextView)textField).setAdapter(suggestionAdapter);
    }
  }

  /**
   * Switches the field to multi-line use: at least four lines, text starting top-left, and
   * vertical scrollbars. Later setMode calls add the multi-line input flag because isTextArea is
   * now true.
   */
  public void enableTextArea() {
    this.isTextArea = true;
    textField.setMinLines(4);
    textField.setGravity(Gravity.TOP|Gravity.LEFT);

    // Scrollbars are set up by reflectively calling View's non-public initializeScrollbars with
    // the scrollbar style attributes; SDK 20 is skipped. Any failure is logged, and the vertical
    // scrollbar is still enabled afterwards.
    if(KonyMain.mSDKVersion <= 19 || KonyMain.mSDKVersion >= 21) {
      try {
        // re-initialize scrollbars
        final TypedArray scrollbarAttrs = KonyMain.getAppContext().obtainStyledAttributes(new int[] {
            android.R.attr.scrollbarSize, android.R.attr.scrollbarThumbHorizontal,
            android.R.attr.scrollbarThumbVertical, android.R.attr.scrollbarStyle,
            android.R.attr.scrollbarAlwaysDrawHorizontalTrack, android.R.attr.scrollbarAlwaysDrawVerticalTrack,
            android.R.attr.scrollbarDefaultDelayBeforeFade, android.R.attr.scrollbarFadeDuration,
            android.R.attr.scrollbars, android.R.attr.scrollbarStyle,
            android.R.attr.scrollbarTrackHorizontal, android.R.attr.scrollbarTrackVertical,
            android.R.attr.scrollHorizontally, android.R.attr.scrollingCache,
            android.R.attr.scrollViewStyle, android.R.attr.fadeScrollbars });
        try {
          final Method initializeScrollbars = View.class.getDeclaredMethod("initializeScrollbars", TypedArray.class);
          initializeScrollbars.setAccessible(true);
          if (initializeScrollbars != null) {
            initializeScrollbars.invoke(textField, scrollbarAttrs);
          }
        } finally {
          // The attribute array is recycled whether or not the reflective call succeeds.
          scrollbarAttrs.recycle();
        }
      } catch (ArrayIndexOutOfBoundsException aie) {
        KonyApplication.getKonyLoggerInstance()
            .log(0,	TAG , "Something unecpected happend with intializing scrollbars received arrayindex exception");
      } catch (Exception ef) {
        KonyApplication.getKonyLoggerInstance()
            .log(0,	TAG , "Something unecpected happend with intializing scrollbars received exception");
      }
    }
    textField.setVerticalScrollBarEnabled(true);
  }

  /**
   * Single-line text box: adds the text class to inputTypeFlag and limits the field to exactly one
   * line.
   */
  public void enableTextField() {
    textField.setTransformationMethod(SingleLineTransformationMethod.getInstance());
    inputTypeFlag |= InputType.TYPE_CLASS_TEXT;
    textField.setLines(1);
    textField.setMaxLines(1);
    textField.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
  }


  /**
   * Focuses the field and shows the keyboard. When the current form has a modal container enabled,
   * a field that is not a modal child is left unfocused.
   */
  public void setFocus(){
    KonyForm formObj = null ;
    if(LuaForm.getCurrentForm() != null){
      formObj = LuaForm.getCurrentForm().getForm();
    }

    if(formObj != null && formObj.isModalFlexContainerEnable() && (textField instanceof KonyEditText) && !(((KonyEditText)textField).isModalChild)){
      return ;
    }

    textField.requestFocus();
    // Posted so the keyboard request runs after the focus change is processed. If showSoftInput
    // reports failure, toggleSoftInput is used as a fallback.
    textField.post( new Runnable() {

      @Override
      public void run() {
        InputMethodManager inputManager = (InputMethodManager) KonyMain.getAppContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        if (!inputManager.showSoftInput(getTextField(KonyTextView2.this), InputMethodManager.SHOW_FORCED)) {

          inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
      }
    });
  }

  public EditText getEditTextView() {
    return textField;
  }

  /**
   * A null set removes the filter. Otherwise only one CharacterFilter is ever installed, and later
   * calls just change the string it reads, so a new set takes effect from the next input onward.
   */
  public void setRestrictCharactersSet(String restrictCharactersSet) {
    if(restrictCharactersSet == null) {
      updateInputFilters(null, this.characterFilter);
      this.restrictedCharacters = null;
      this.characterFilter = null;
      return;
    }
    this.restrictedCharacters = restrictCharactersSet;
    if(this.characterFilter == null){
      this.characterFilter = new CharacterFilter();
      updateInputFilters(this.characterFilter, null);
    }
  }

  /**
   * The skin for the current focus state may transform the text, and a null result keeps the
   * original. The cursor is then moved to the end.
   */
  public void setText(String text){

    Skin curSkin = null;
    if ((hasFocus()) && (focusSkin != null)) {
      curSkin = focusSkin;
    } else if ((!hasFocus()) && (offFocusSkin != null)) {
      curSkin = offFocusSkin;
    }

    CharSequence javaText = null;
    if (curSkin != null) {
      javaText = curSkin.transformText(text);
    }
    if (javaText == null) {
      javaText = text;
    }
    textField.setText(javaText);
    textField.setSelection(textField.getText().length()); // setting the cursor to end
  }

  /**
   * Unlike the String overload, there is no skin transform, and the cursor moves only for non-null
   * text.
   */
  public void setText(CharSequence text) {
    textField.setText(text);
    if(text != null) {
      textField.setSelection(textField.getText().length()); // setting the cursor to end
    }
  }

  public View getViewObject() {
    return this;
  }

  public static String getRestrictedCharacters(KonyTextView2 viewObj) {
    return viewObj.restrictedCharacters;
  }

  /**
   * The controller is created once and reused; movementValue is truncated to an int.
   */
  public void setBlurOnWidget(float blurValue, float movementValue) {
    if(blurController == null) {
      blurController = new BlurController();
    }
    blurController.attachBlur(textField, blurValue, (int)movementValue);
  }

  public void removeBlurOnWidget() {
    if (blurController != null) {
      blurController.removeBlurFromParent();
      blurController = null;
    }
  }

  public void setStateChangeListener(StateChangeListener stateListener) {
    this.stateChangeListener = stateListener;
  }

  public void setKeyboardCallbacksListener(KeyboardCallbacks keyboardCallbacksListener) {
    this.keyboardCallbacksListener = keyboardCallbacksListener;
  }

  /**
   * Fires two listener callbacks and marks the given widget's keyboard as hidden, but only when
   * that widget's keyboard is currently visible.
   */
  public void raiseVKeyBoardCloseCallbackEvent(KonyTextView2 viewObj) {
    KeyboardCallbacks listener = viewObj.keyboardCallbacksListener;
    if (listener != null && viewObj.mKeyboardStatus == SOFT_KEYBOARD_VISIBLE) {
      listener.ЕЕ0415Е0415Е0415Е();
      viewObj.keyboardCallbacksListener.ЕЕЕ04150415Е0415Е();
      viewObj.mKeyboardStatus = viewObj.SOFT_KEYBOARD_HIDDEN;
    }
  }

  /**
   * Re-applies the container params and all settings without adding the field again.
   */
  public void refreshLayout() {
    setLayoutParams(containerParams);
    applyAll();
  }

  /**
   * Adds the field only once. layoutApplied guards against a second addView, which would throw
   * because the field would already have a parent.
   */
  public void applyLayout() {
    if(layoutApplied) return;
    setLayoutParams(containerParams);
    addView(textField, fieldParams);
    applyAll();
    layoutApplied = true;
  }

  /**
   * Toggles NO_SUGGESTIONS. When disabling with visiblePassword set and no password bit, the
   * visible-password bits are also added and suggestionsSuppressed records it; enabling removes
   * them and restores the stored style. Each branch returns early when suggestions are already in
   * the wanted state.
   */
  public void setAutoSuggestions(boolean autoSugg) {
    this.autoSuggestEnabled = autoSugg;
    if(autoSuggestEnabled) {
      if((inputTypeFlag & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0) {
        return;
      }
      inputTypeFlag ^= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
      if(suggestionsSuppressed && ((inputTypeFlag & 0x0090) == 0x0090)) {
        inputTypeFlag ^= 0x0090;
        suggestionsSuppressed = false;
        // Apply the old keyboard style again
        setTextInputKeyBoardStyle(konyKeyboardStyle);
      }
    } else {
      // In visible password mode use the visible password variation when not masked
      if(visiblePassword && ((inputTypeFlag & InputType.TYPE_TEXT_VARIATION_PASSWORD) != InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
        // 0x90 adds the visible-password variation, and only while the field is not masked as a
        // password.
        inputTypeFlag |= 0x0090;
        suggestionsSuppressed = true;
      }
      if ((inputTypeFlag & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
        return;
      }
      inputTypeFlag |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
    updateInputType();
  }

  public void setVisiblePassword(boolean visiblePassword) {
    this.visiblePassword = visiblePassword;
  }

  public void setKonyKeyboardStyle(int keyboardStyle) {
    this.konyKeyboardStyle = keyboardStyle;
  }

  public static boolean isAutoResizeEnabled(KonyTextView2 viewObj) {
    return viewObj.autoResizeEnabled;
  }

  /**
   * Installs one watcher when enabled and removes it when disabled. The watcher reads the field's
   * layout params, so the field must already have been added by applyLayout before the text
   * changes.
   */
  public void setAutoResizeEnabled(boolean autoResize) {
    this.autoResizeEnabled = autoResize;
    if(!autoResizeEnabled) {
      if(autoResizeWatcher != null) {
        textField.removeTextChangedListener(autoResizeWatcher);
        autoResizeWatcher = null;
      }

    } else {
      if(autoResizeWatcher == null) {
        autoResizeWatcher = new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before,
              int count) {
          }
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count,
              int after) {
          }
          @Override
          public void afterTextChanged(Editable s) {
            if (previousLineCount != textField.getLineCount()) {
              previousLineCount=textField.getLineCount();
              // Leaves room for one extra line: for example, 3 lines at 40 px gives 160 px.
              autoGrowHeight=(previousLineCount + 1)*textField.getLineHeight();
              textField.getLayoutParams().height=autoGrowHeight;
              textField.requestLayout();
            }
          }
        };
        textField.addTextChangedListener(autoResizeWatcher);
      }
    }
  }

  public static int getAutoGrowHeight(KonyTextView2 viewObj){
    return  viewObj.autoGrowHeight;
  }

  public static int getPreviousLineCount(KonyTextView2 viewObj){
    return viewObj.previousLineCount;
  }

  /**
   * These static accessors let the inner classes and outside code read and write private state;
   * each setter returns the value it wrote.
   */
  public static int setPreviousLineCountOf(KonyTextView2 viewObj, int previousLineCount) {
    viewObj.previousLineCount = previousLineCount;
    return previousLineCount;
  }

  public static int setAutoGrowHeightOf(KonyTextView2 viewObj, int autoGrowHeight) {
    viewObj.autoGrowHeight = autoGrowHeight;
    return autoGrowHeight;
  }

  // Releases drawables, listeners and the blur of this widget
  public void cleanup(){
    //Drawable Cleanup
    if(defaultBackground!=null) defaultBackground.setCallback(null);
    // Clearing drawable callbacks stops the drawables from holding references back to views.
    defaultBackground=null;
    if(stateDrawable!=null) stateDrawable.setCallback(null);
    stateDrawable=null;
    if(offFocusDrawable!=null) offFocusDrawable.setCallback(null);
    offFocusDrawable = null;
    if(onFocusDrawable!=null) onFocusDrawable.setCallback(null);
    onFocusDrawable = null;
    keyboardCallbacksListener = null;
    // The copy-blocking hooks are detached here together with the field's own callbacks.
    textField.setBackgroundDrawable(null);
    if (null != selectionCallback) {
      textField.setCustomSelectionActionModeCallback(null);
      selectionCallback = null;
    }
    if (null != longClickListener) {
      textField.setOnLongClickListener(null);
      longClickListener = null;
    }

    //Remove BlurController
    removeBlurOnWidget();
  }

  public static void refreshFocusSkin(KonyTextView2 viewObj) {
    viewObj.updateSkinForFocus();
  }

  /**
   * Static wrappers through which the inner field classes reach private members of the outer
   * widget.
   */
  public static void refreshInputType(KonyTextView2 viewObj) {
    viewObj.updateInputType();
  }

  public static void reapplyBackgroundAndPadding(KonyTextView2 viewObj) {
    viewObj.applyBackgroundAndPadding();
  }
  public static EditText getTextField(KonyTextView2 viewobj){
    return viewobj.textField;
  }

  public static Rect getBasePaddingRect(KonyTextView2 viewObj) {
    return viewObj.basePaddingRect;
  }

  public static Rect getPaddingRect(KonyTextView2 viewObj) {
    return viewObj.paddingRect;
  }

  public static StateChangeListener getStateChangeListener(KonyTextView2 viewObj) {
    return viewObj.stateChangeListener;
  }

  public static float getTouchStartX(KonyTextView2 viewObj) {
    return viewObj.touchStartX;
  }

  public static float setTouchStartXOf(KonyTextView2 viewObj, float touchStartX) {
    viewObj.touchStartX = touchStartX;
    return touchStartX;
  }

  public static float getTouchStartY(KonyTextView2 viewObj) {
    return viewObj.touchStartY;
  }

  public static float setTouchStartYOf(KonyTextView2 viewObj, float touchStartY) {
    viewObj.touchStartY = touchStartY;
    return touchStartY;
  }

  public static int getTouchSlop(KonyTextView2 viewObj) {
    return viewObj.touchSlop;
  }

  public static boolean isTextAreaEnabled(KonyTextView2 viewObj) {
    return viewObj.isTextArea;
  }

  @Override
  public void setIsPaddingInPixels(boolean isPaddingInPixles) {
    this.paddingDelegate.setIsPaddingInPixels(isPaddingInPixles);
  }

  /**
   * Drops each incoming character that appears in the restricted set. Returning null tells the
   * field to accept the source unchanged; otherwise the filtered text replaces it, keeping spans
   * when the source had them. Example: with '@#' restricted, typing 'a@b' inserts 'ab'.
   */
  public class CharacterFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
        Spanned dest, int dstart, int dend) {
      boolean keepOriginal = true;
      StringBuilder sb = new StringBuilder(end - start);
      for (int i = start; i < end; i++) {
        char c = source.charAt(i);
        // The set is read through the outer widget on every call, so changing it takes effect
        // without replacing the filter.
        if (!getRestrictedCharacters(KonyTextView2.this).contains(c + "")) {
          sb.append(c);
        } else {
          keepOriginal = false;
        }
      }
      if (keepOriginal) {
        return null;
      } else {
        if (source instanceof Spanned) {
          SpannableString sp = new SpannableString(sb);
          TextUtils.copySpansFrom((Spanned) source, start, sb.length(),
              null, sp, 0);
          return sp;
        } else {
          return sb;
        }
      }
    }
  }

  /**
   * The four margin values go to the container params through MarginHelper.
   */
  public void setMargins(int[] margins) {
    int left=margins[0];
    int right=margins[1];
    int top=margins[2];
    int bottom=margins[3];
    MarginHelper.applyMargins(margins, this, containerParams);

  }

  /**
   * Disabling also removes focusability. Enabling restores focus in touch mode, which
   * setFocusable(true) alone does not do.
   */
  public void setViewEnabled(boolean enabled){
    textField.setEnabled(enabled);
    textField.setFocusable(enabled);
    if(enabled)
      textField.setFocusableInTouchMode(enabled);

  }

  /**
   * Applies the same visibility to both the field and the container.
   */
  public void setWidgetVisibility(int visibility) {
    textField.setVisibility(visibility);
    setVisibility(visibility);
  }

  /**
   * Unknown types leave the IME options unchanged, and the previous action is applied only on SDK
   * 11 and above.
   */
  public void setKeypad_IME_Action(int type) {
    switch (type) {
      case KONY_IME_ACTION_DONE:
        textField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        break;
      case KONY_IME_ACTION_GO:
        textField.setImeOptions(EditorInfo.IME_ACTION_GO);
        break;

      case KONY_IME_ACTION_NEXT:
        textField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        break;

      case KONY_IME_ACTION_SEARCH:
        textField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        break;

      case KONY_IME_ACTION_SEND:
        textField.setImeOptions(EditorInfo.IME_ACTION_SEND);
        break;
      case KONY_IME_ACTION_PREVIOUS:
        if(KonyMain.mSDKVersion >= 11){
          textField.setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);
        }
    }
  }

  public void setMinVisibleLines(int numOfVisibleLines){
    textField.setMinLines(numOfVisibleLines);
    this.minVisibleLines=numOfVisibleLines;
  }

  /**
   * With copying disabled, long clicks are consumed, the selection action mode is refused and its
   * menu cleared, and onTouchEvent clears the clipboard after taps. Re-enabling copying detaches
   * both hooks.
   */
  public void setCopyTextViewWidgetText(boolean isTextViewCopyable) {
    isCopyable = isTextViewCopyable;
    textField.setLongClickable(isCopyable);
    textField.setTextIsSelectable(isCopyable);
    if (isCopyable) {
      if (null != selectionCallback) {
        textField.setCustomSelectionActionModeCallback(null);
        selectionCallback = null;
      }
      if (null != longClickListener) {
        textField.setOnLongClickListener(null);
        longClickListener = null;
      }
    } else {
      if (null == selectionCallback) {
        selectionCallback = new ActionMode.Callback() {
          @Override
          public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
          }

          @Override
          public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels the action mode, so no copy menu appears.
            return isCopyable;
          }

          @Override
          public void onDestroyActionMode(ActionMode mode) {
          }

          @Override
          public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (!isCopyable) {
              menu.clear();
            }
            return false;
          }
        };
      }

      if (null == longClickListener) {
        longClickListener = new OnLongClickListener() {

          @Override
          public boolean onLongClick(View v) {
            // Returning true consumes the long click, so the default text selection does not
            // start.
            return !isCopyable;
          }
        };
      }

      textField.setCustomSelectionActionModeCallback(selectionCallback);
      textField.setOnLongClickListener(longClickListener);
    }
  }

  public static boolean isTextEmpty(KonyTextView2 viewObj){
    return viewObj.checkTextEmpty();
  }

  /**
   * Clears the editable in place.
   */
  public void cleanUpSensitiveData() {
    textField.getText().clear();
  }

  public static BlurController getBlurController(KonyTextView2 viewObj) {
    return viewObj.blurController;
  }

  /**
   * Sets a placeholder whose size is given by zoom in sp: the value is converted to pixels and
   * applied as an absolute span. Example: zoom 14 at a display density of 2 gives a 28 px hint. On
   * devices whose manufacturer matches the check, a plain hint is used instead.
   */
  public void setPlaceHolder(String ph, float zoom){
    placeHolderText=ph;
    textField.setEllipsize(TextUtils.TruncateAt.END);
    if(Build.MANUFACTURER.equalsIgnoreCase("samsung")){
      textField.setHint(ph);
    }else{
      SpannableString spannableString = new SpannableString(ph);
      final float scaledPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, zoom, KonyMain.getActContext().getResources().getDisplayMetrics());
      final int textSize = (int)scaledPixel;
      final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, false);
      spannableString.setSpan(sizeSpan, 0, ph.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textField.setHint(spannableString);
    }
  }

  public void setPlaceHolder(String ph){
    textField.setEllipsize(TextUtils.TruncateAt.END);
    textField.setHint(ph);
  }

  public void setPlaceHolderColor(int color) {
    textField.setHintTextColor(color);
  }

  /**
   * A skin without a drawable, or no skin at all, falls back to the current off-focus drawable, so
   * the off-focus skin should be set first.
   */
  public void setPlaceHolderBkgrnd(Skin bkgrndSkin){
    if (null != bkgrndSkin) {
      backgroundDrawable = bkgrndSkin.getDrawable();
      if (null == backgroundDrawable && bkgrndSkin.hasDefault()) {
        backgroundDrawable = offFocusDrawable;
      }
    } else {
      backgroundDrawable = offFocusDrawable;
    }
  }

  /**
   * Ignored below a fixed API level. A non-null skin installs one empty-text watcher and null
   * removes it; the background is rebuilt at once either way.
   */
  public void setPlaceHolderSkin(Skin ph){
    if (KonyMain.konyAPILevel < 8200) {
      return;
    }
    this.placeHolderSkin = ph;
    setPlaceHolderBkgrnd(placeHolderSkin);
    if (this.placeHolderSkin != null) {
      if (placeHolderWatcher == null) {
        placeHolderWatcher = new EmptyTextWatcher();
        textField.addTextChangedListener(placeHolderWatcher);
      }
    }else{
      if (placeHolderWatcher != null) {
        textField.removeTextChangedListener(placeHolderWatcher);
        placeHolderWatcher = null;
      }
    }
    applySkin();
  }
  public void setInputCursorVisible(boolean visible) {
    textField.setCursorVisible(visible);
  }

  /**
   * Five keyboard events delivered to a listener. Which ones fire is decided by the status
   * transitions in the field and in its input connection.
   */
  public interface KeyboardCallbacks{
    public void ЕЕЕ04150415Е0415Е();
    public void Е04150415Е0415Е0415Е();
    public void ЕЕ0415Е0415Е0415Е();
    public void Е0415Е04150415Е0415Е();
    public void Е0415ЕЕ0415Е0415Е();
  }

  /**
   * Wraps the field's input connection to follow keyboard state. The wrapper is created as not
   * mutable, so its target cannot be replaced.
   */
  public class KonyInputConnection extends InputConnectionWrapper {

    public KonyInputConnection(InputConnection target) {
      super(target, false);
    }

    /**
     * The first batch edit after the connection was created marks the keyboard visible and fires
     * one callback, once per transition.
     */
    @Override
    public boolean beginBatchEdit() {
      if(mKeyboardStatus == SOFT_KEYBOARD_ABOUT_TO_VISIBLE) {
        if(keyboardCallbacksListener != null){
          keyboardCallbacksListener.Е0415Е04150415Е0415Е();
        }
        mKeyboardStatus = SOFT_KEYBOARD_VISIBLE;
      }
      return super.beginBatchEdit();
    }

    /**
     * Closing the connection from any non-hidden state fires a callback, unregisters the widget
     * and marks the keyboard hidden.
     */
    @Override
    public void closeConnection() {
      if(mKeyboardStatus == SOFT_KEYBOARD_VISIBLE || mKeyboardStatus == SOFT_KEYBOARD_ABOUT_TO_VISIBLE) {
        if(keyboardCallbacksListener != null){
          keyboardCallbacksListener.ЕЕЕ04150415Е0415Е();
        }
        KonyMain.removeVKeyboardCallbackListener(KonyTextView2.this);
        mKeyboardStatus = SOFT_KEYBOARD_HIDDEN;
      }
      super.closeConnection();
    }

    /**
     * Fires a callback when composition ends, but only for single-line fields while the keyboard
     * is visible.
     */
    @Override
    public boolean finishComposingText() {
      if(keyboardCallbacksListener != null && (mKeyboardStatus == SOFT_KEYBOARD_VISIBLE) && !isTextArea ) {
        keyboardCallbacksListener.ЕЕ0415Е0415Е0415Е();
      }
      return super.finishComposingText();
    }
  }

  /**
   * EditText used for every type except auto-complete. It routes skin and padding calls to the
   * outer widget and reports selection and keyboard events. In text-area mode it also decides with
   * its parent which one scrolls vertically.
   */
  public class KonyEditText extends EditText implements PaddingSettings,Measurable{
    private boolean paddingInPixels=false;
    public boolean isModalChild=false;
    public float touchDownY=0.0f;
    /**
     * The clipboard service is fetched once per field; onTouchEvent clears its content when
     * copying is disabled.
     */
    public ClipboardManager clipboardManager=(ClipboardManager)KonyMain.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);

    public KonyEditText(Context context){
      super(context);
    }

    /**
     * Focus and press changes alter the drawable state, so the skin for the new state is applied
     * here.
     */
    @Override
    public void drawableStateChanged() {
      super.drawableStateChanged();
      refreshFocusSkin(KonyTextView2.this);
    }

    @Override
    public void applySkin() {
      KonyTextView2.this.applySkin();
    }

    @Override
    public void setOffFocusSkin(Skin offFocusSkin) {
      KonyTextView2.this.setOffFocusSkin(offFocusSkin);
    }

    @Override
    public void setOnFocusSkin(Skin onFocusSkin) {
      KonyTextView2.this.setOnFocusSkin(onFocusSkin);
    }

    /**
     * Re-applies the last percentage, which stays 0 until one has been set.
     */
    @Override
    public void determinePadding() {
      determinePadding(paddingPercent);
    }


    private int paddingPercent;
    /**
     * Scales the base padding by the percentage using integer division, then rebuilds the skin;
     * for example, a base of 15 at 50% gives 7. paddingRect must exist whenever basePaddingRect
     * does, and setPadding always sets the two together.
     */
    @Override
    public void determinePadding(int percentage) {
      this.paddingPercent=percentage;
      if(KonyTextView2.getBasePaddingRect(KonyTextView2.this)!=null){
        int left=KonyTextView2.getBasePaddingRect(KonyTextView2.this).left;
        int top=KonyTextView2.getBasePaddingRect(KonyTextView2.this).top;
        int right=KonyTextView2.getBasePaddingRect(KonyTextView2.this).right;
        int bottom=KonyTextView2.getBasePaddingRect(KonyTextView2.this).bottom;
        KonyTextView2.getPaddingRect(KonyTextView2.this).left=left*percentage/100;
        KonyTextView2.getPaddingRect(KonyTextView2.this).top=top*percentage/100;
        KonyTextView2.getPaddingRect(KonyTextView2.this).right=right*percentage/100;
        KonyTextView2.getPaddingRect(KonyTextView2.this).bottom=bottom*percentage/100;
      }
      KonyTextView2.this.applySkin();
    }

    @Override
    public boolean isPaddingInPixels() {

      return paddingInPixels;
    }

    /**
     * The key listener is dropped on detach and restored on attach, together with the input type.
     */
    @Override
    public void onDetachedFromWindow() {
      KonyTextView2.getTextField(KonyTextView2.this).setKeyListener(null);
      super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
      super.onAttachedToWindow();
      refreshInputType(KonyTextView2.this);
      applyKeyListner();
    }

    @Override
    public void setIsPaddingInPixels(boolean isPaddingInPixels) {
      this.paddingInPixels=isPaddingInPixels;

    }


    public void updateIsChildOfModelFlexContainer (boolean isChildOfModalContainer){
      this.isModalChild = isChildOfModalContainer;
    }

    /**
     * With a modal container active, focus moves only to fields inside it. A candidate outside the
     * container is skipped by searching again from it in the same direction.
     */
    @Override
    public View focusSearch(int direction) {
      KonyForm formObj = null;
      if (LuaForm.getCurrentForm() != null) {
        formObj = LuaForm.getCurrentForm().getForm();
      }
      View next = super.focusSearch(direction);
      if (next != null && formObj != null && formObj.isModalFlexContainerEnable()) {
        if (next instanceof KonyEditText && ((KonyEditText) next).isModalChild) {
          return next;
        }
        return next.focusSearch(direction);
      }
      return next;
    }

    /**
     * Mirrors TextView's setTypeface(tf, style): style bits the typeface lacks are faked, bold
     * through the paint and italic through a -0.25 skew. Example: style 3 (bold italic) with a
     * bold typeface (1) leaves need 2, so only the skew applies.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
      if (style > 0) {
        if (tf == null) {
          setTypeface(tf);
          int typefaceStyle = tf != null ? tf.getStyle() : 0;
          int need = style & ~typefaceStyle;

          getPaint().setFakeBoldText((need & Typeface.BOLD) != 0);
          getPaint().setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
          setTypeface(tf);
          int typefaceStyle = tf != null ? tf.getStyle() : 0;
          int need = style & ~typefaceStyle;

          getPaint().setFakeBoldText((need & Typeface.BOLD) != 0);
          getPaint().setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        }
      } else {
        getPaint().setFakeBoldText(false);
        getPaint().setTextSkewX(0);
        setTypeface(tf);
      }
    }

    @Override
    public String getKonyWidgetType() {
      return "KonyTextView2.KonyEditText";
    }

    /**
     * Direction is the finger's vertical movement. Moving up (negative) fails only when the
     * content is scrolled to its end, moving down (positive) fails only at the top, and zero
     * always succeeds.
     */
    public boolean canTextAreaScroll(int direction)
    {
      if((direction < 0) && ((getScrollY() + getMeasuredHeight()- getCompoundPaddingTop() -getCompoundPaddingBottom()) == computeVerticalScrollRange())){
        return false;
      }
      return (direction <= 0) || !(getScrollY() == 0 )  ;
    }
    /**
     * Returns false while disabled, so touches pass through to other views.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event){
      if (!isEnabled()) {
        return false;
      }
      boolean result=super.onTouchEvent(event);
      if (isTextArea) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          touchStartX = event.getX();
          touchStartY = event.getY();
          touchDownY=touchStartY;
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
          // Differences are measured from the previous move, so each event is judged on its own
          // step.
          ViewParent vParent = getParent();
          if (vParent != null) {
            float diffYf = event.getY() - touchStartY;
            int diffY = (int)diffYf;
            float diffXf = event.getX() -touchStartX;
            int diffX = (int)diffXf;
            touchStartX = event.getX();
            touchStartY = event.getY();
            // Let the parent intercept when the text area cannot scroll vertically
            if((Math.abs(diffY) > Math.abs(diffX)) && !canTextAreaScroll(diffY)){
              getParent().requestDisallowInterceptTouchEvent(false);
              return false;
            }else{
              getParent().requestDisallowInterceptTouchEvent(true);
              return true;
            }
          }
        }
      }
      // On release of a focused field, a tap counts when the field is single-line or, in a text
      // area, when the move is short. While the status is hidden, the tap fires a callback and
      // marks the keyboard about to show. The posted runnable then shows the keyboard and clears
      // the clipboard when copying is disabled.
      if(event.getAction() == MotionEvent.ACTION_UP && isFocused()){
        final InputMethodManager inputManager = (InputMethodManager) KonyMain.getAppContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // Measured from the down position rather than the last move, so a text-area drag longer
        // than touchSlop does not open the keyboard.
        final int diffY = (int)(event.getY() - touchDownY);
        if(inputManager.isActive(this) && mKeyboardStatus == SOFT_KEYBOARD_HIDDEN  && (!isTextArea || Math.abs(diffY) < touchSlop)) {
          if(keyboardCallbacksListener != null) {
          keyboardCallbacksListener.Е04150415Е0415Е0415Е();
          }
          KonyMain.addVKeyBoardCallbackListener(KonyTextView2.this);
          mKeyboardStatus = SOFT_KEYBOARD_ABOUT_TO_VISIBLE;
        }
        post( new Runnable() {
          @Override
          public void run() {
            if(!inputManager.isActive()){
              getTextField(KonyTextView2.this).clearFocus() ; // clear focus when no input method is active
            }

            // Applies the same tap rule again inside the posted runnable before forcing the
            // keyboard open.
            boolean shouldShowKeyboard = (!isTextArea || Math.abs(diffY) < touchSlop);
            if(shouldShowKeyboard && !inputManager.showSoftInput(getTextField(KonyTextView2.this), InputMethodManager.SHOW_FORCED) &&
               (getTextField(KonyTextView2.this) != null) && (getTextField(KonyTextView2.this).hasFocus()))
              inputManager
                  .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            if (!isCopyable && null != clipboardManager.getPrimaryClip()) {
              clipboardManager.clearPrimaryClip();
            }
          }
        });
      }
      return result;
    }

    /**
     * Each new input connection fires a callback, sets the status to about-to-show and registers
     * the widget for keyboard events. The returned wrapper then detects the later transition to
     * visible.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
      InputConnection originalInputConnection = super.onCreateInputConnection(editorInfo);
      if(originalInputConnection == null) {
        return null;
      }
      if(keyboardCallbacksListener != null){
        keyboardCallbacksListener.Е04150415Е0415Е0415Е();
      }
      mKeyboardStatus = SOFT_KEYBOARD_ABOUT_TO_VISIBLE;
      KonyMain.addVKeyBoardCallbackListener(KonyTextView2.this);
      return new KonyInputConnection(originalInputConnection);
    }

    /**
     * Keeps the blur layer aligned with the field's bounds after each layout pass.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom){
      super.onLayout(changed, left, top, right, bottom);
      if (null != KonyTextView2.getBlurController(KonyTextView2.this)) {
        KonyTextView2.getBlurController(KonyTextView2.this).layoutBlur(left, top, right, bottom);
      }
    }

    /**
     * Reports the selection start and end to the listener as two separate state changes.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
      super.onSelectionChanged(selStart, selEnd);
      if (null != KonyTextView2.getStateChangeListener(KonyTextView2.this)) {
        KonyTextView2.getStateChangeListener(KonyTextView2.this).onStateChanged(StateKeys.START_INDEX,
            selStart);
        KonyTextView2.getStateChangeListener(KonyTextView2.this).onStateChanged(StateKeys.END_INDEX,
            selEnd);
      }
    }

    /**
     * Calls resetDrawn on the blur controller after each draw pass.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      if (null != KonyTextView2.getBlurController(KonyTextView2.this)) {
        KonyTextView2.getBlurController(KonyTextView2.this).resetDrawn();
      }
    }

    /**
     * Back key: with a listener and the keyboard visible, key down fires two callbacks and key up
     * fires one. Any back key up unregisters the widget and marks the keyboard hidden, and the
     * event still goes on to default handling.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if(keyboardCallbacksListener != null){
          if (event.getAction() == KeyEvent.ACTION_DOWN && mKeyboardStatus == SOFT_KEYBOARD_VISIBLE) {
            keyboardCallbacksListener.Е0415ЕЕ0415Е0415Е();
            keyboardCallbacksListener.ЕЕ0415Е0415Е0415Е();
          } else if(event.getAction() == KeyEvent.ACTION_UP && mKeyboardStatus == SOFT_KEYBOARD_VISIBLE) {
            keyboardCallbacksListener.ЕЕЕ04150415Е0415Е();
          }
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
          KonyMain.removeVKeyboardCallbackListener(KonyTextView2.this);
          mKeyboardStatus = SOFT_KEYBOARD_HIDDEN;
        }
      }
      return super.onKeyPreIme(keyCode, event);
    }

    /**
     * An auto-resizing text area reports (lines + 1) * line height, passed through a flex-layout
     * helper together with a fixed constant. All other cases use configured sizes.
     */
    @Override
    public long getPreferredHeight(){
      if(isTextArea){
        if(autoResizeEnabled){
          return KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ((getTextField(KonyTextView2.this).getLineCount()+1)*getTextField(KonyTextView2.this).getLineHeight(), 805306368L);
        }
        return ConfigProvider.getConfiguredSize("TextAreaHeight");
      }
      return ConfigProvider.getConfiguredSize("TextBoxHeight");

    }

    @Override
    public long getPreferredWidth() {
      return ConfigProvider.getConfiguredSize("TextAreaWidth");
    }
  }

  /**
   * Auto-complete counterpart of the EditText subclass, with the same skin, padding and typeface
   * handling. It has no touch, key or input-connection overrides, so no keyboard status changes
   * come from it.
   */
  public class KonyAutoCompleteText extends AutoCompleteTextView implements PaddingSettings,Measurable {

    private boolean paddingInPixels = false;

    public KonyAutoCompleteText(Context context) {
      super(context);
    }

    @Override
    public void drawableStateChanged() {
      super.drawableStateChanged();
      refreshFocusSkin(KonyTextView2.this);
    }

    @Override
    public void applySkin() {
      KonyTextView2.this.applySkin();
    }

    @Override
    public void setOffFocusSkin(Skin offFocusSkin) {
      KonyTextView2.this.setOffFocusSkin(offFocusSkin);
    }

    @Override
    public void setOnFocusSkin(Skin onFocusSkin) {
      KonyTextView2.this.setOnFocusSkin(onFocusSkin);
    }

    @Override
    public void determinePadding() {
      determinePadding(paddingPercent);

    }

    private int paddingPercent;

    @Override
    public void determinePadding(int percentage) {
      this.paddingPercent = percentage;
      if (KonyTextView2.getBasePaddingRect(KonyTextView2.this) != null) {
        int left = KonyTextView2.getBasePaddingRect(KonyTextView2.this).left;
        int top = KonyTextView2.getBasePaddingRect(KonyTextView2.this).top;
        int right = KonyTextView2.getBasePaddingRect(KonyTextView2.this).right;
        int bottom = KonyTextView2.getBasePaddingRect(KonyTextView2.this).bottom;
        KonyTextView2.getPaddingRect(KonyTextView2.this).left = left * percentage / 100;
        KonyTextView2.getPaddingRect(KonyTextView2.this).top = top * percentage / 100;
        KonyTextView2.getPaddingRect(KonyTextView2.this).right = right * percentage / 100;
        KonyTextView2.getPaddingRect(KonyTextView2.this).bottom = bottom * percentage / 100;
      }
      KonyTextView2.this.applySkin();

    }

    @Override
    public boolean isPaddingInPixels() {
      return paddingInPixels;
    }

    @Override
    public void setIsPaddingInPixels(boolean isPaddingInPixels) {
      this.paddingInPixels = isPaddingInPixels;
    }

    @Override
    public String getKonyWidgetType() {
      return "KonyTextView2";
    }

    /**
     * Unlike the EditText subclass, it ignores auto-resize and always uses a configured height.
     */
    @Override
    public long getPreferredHeight() {
      return ConfigProvider.getConfiguredSize(isTextArea ? "TextAreaHeight" : "TextBoxHeight");

    }

    @Override
    public long getPreferredWidth() {
      return ConfigProvider.getConfiguredSize("TextAreaWidth");
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
      if (style > 0) {
        if (tf == null) {
          setTypeface(tf);
          int typefaceStyle = tf != null ? tf.getStyle() : 0;
          int need = style & ~typefaceStyle;
          getPaint().setFakeBoldText((need & Typeface.BOLD) != 0);
          getPaint().setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
          setTypeface(tf);
          int typefaceStyle = tf != null ? tf.getStyle() : 0;
          int need = style & ~typefaceStyle;
          getPaint().setFakeBoldText((need & Typeface.BOLD) != 0);
          getPaint().setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        }
      } else {
        getPaint().setFakeBoldText(false);
        getPaint().setTextSkewX(0);
        setTypeface(tf);
      }
    }
  }
}
