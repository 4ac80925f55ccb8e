/*
 * Connects a script-side text box, whose settings live in the widget's key/value property table,
 * to a native Android text view held in textView. The constructor copies the recognised keys from
 * the three incoming LuaTables into that table. getWidget then runs initTextView once, which reads
 * the table, configures the view and attaches the focus, text-change, editor-action and keyboard
 * listeners. Later setTable calls update the table and, once the view exists, forward the key and
 * value so УУ0423УУУУУ can map them onto view setters. User edits flow back through
 * TextChangeListener into the table and reach script callbacks as handler messages. Sensitive text
 * is held as char-based RawBytes instead of String, and cleanup clears those buffers.
 */
package app.bridge;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.KonyTextView2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.search.SearchDataAdapter;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class TextBoxWidget extends LuaWidget {

	/**
	 * Shared numeric code with two uses: as the textContentType value that requests the SMS
	 * one-time-code hint, and as the containerHeightMode value that makes containerHeight a
	 * percentage of the display.
	 */
	public static final int MODE_FOUR = 4;
	/**
	 * Property keys are compared with == after interning the incoming key. This works only while
	 * these fields keep their literal values, because string literals are interned and a computed
	 * string assigned here would never match.
	 */
	public static String TEXT_INPUT_MODE = "textInputMode";
	public static String PLACEHOLDER_SKIN = "placeholderSkin";
	public static String CONTAINER_HEIGHT_REFERENCE = "containerHeightReference";
	public static String CONTENT_ALIGNMENT = "contentAlignment";
	/**
	 * The MODE_P, MODE_A and MODE_N letters are textInputMode values that applyKeyboardStyle maps
	 * to view modes 0, MODE_TWO and MODE_ONE.
	 */
	public static final String MODE_P = "P";
	public static String TEXT_COPYABLE = "textCopyable";
	public static String AUTO_FILTER = "autoFilter";
	public static final String TEXTBOX_TYPE = "textbox";
	public static String FORCE_SECURE_TEXT_ENTRY = "forceSecureTextEntry";
	public static String ON_KEYBOARD_DID_APPEAR = "onKeyboardDidAppear";
	public static String AUTO_CAPITALIZE = "autoCapitalize";
	public static final int MODE_TWO = 2;
	public static String TEXT = "text";
	public static String ON_DISMISS = "onDismiss";
	public static String ON_BEGIN_EDITING = "onBeginEditing";
	public static String TEXT_CONTENT_TYPE = "textContentType";
	public static String ON_KEYBOARD_DID_HIDE = "onKeyboardDidHide";
	public static String ON_TEXT_CHANGE = "onTextChange";
	public static String RESTRICT_CHARACTERS_SET = "restrictCharactersSet";
	public static String END_INDEX = "endIndex";
	public static final String MODE_A = "A";
	public static String KEYBOARD_ACTION_LABEL = "keyboardActionLabel";
	public static String CONTAINER_HEIGHT_MODE = "containerHeightMode";
	public static String KEY_BOARD_STYLE = "keyBoardStyle";
	public static final int MODE_THREE = 3;
	public static String MAX_TEXT_LENGTH = "maxTextLength";
	public static String ON_SELECT = "onSelect";
	public static String ON_END_EDITING = "onEndEditing";
	public static String ON_BACK_KEY_PRESS = "onBackKeyPress";
	public static String THRESHOLD = "threshold";
	private static String LOG_TAG = "LuaTextField2";
	public static String IS_SENSITIVE_TEXT = "isSensitiveText";
	public static String VIEW_TYPE = "viewType";
	public static final String MODE_DATETIME = "datetime";
	public static String SET_VISIBLE_PASSWORD = "setVisiblePassword";
	public static String ON_KEYBOARD_WILL_APPEAR = "onKeyboardWillAppear";
	public static String SECURE_TEXT_ENTRY = "secureTextEntry";
	public static final int MODE_ONE = 1;
	public static String FOCUS_SKIN = "focusSkin";
	public static String FILTER_LIST = "filterList";
	public static final String SEARCHBOX_TYPE = "searchbox";
	public static String SET_IMPORTANT_FOR_AUTOFILL = "setImportantForAutofill";
	public static String ON_KEYBOARD_WILL_HIDE = "onKeyboardWillHide";
	public static String ON_DONE = "onDone";
	public static String AUTO_SUGGESTIONS = "autoSuggestions";
	public static String START_INDEX = "startIndex";
	public static final String MODE_N = "N";
	public static String KEY_BOARD_ACTION_BUTTON = "keyBoardActionButton";
	public static String CONTAINER_HEIGHT = "containerHeight";
	public static String PLACEHOLDER = "placeholder";

	/**
	 * Percentage of the display height or width, taken from containerHeight. It is applied only
	 * when containerHeightMode equals MODE_FOUR.
	 */
	public int containerHeight;
	private boolean enabled;
	/**
	 * The callback fields hold script callbacks copied out of the property table, so the listeners
	 * can read them without a table lookup. The keyboard ones are also refreshed directly in
	 * setTable.
	 */
	private Object onTextChangeCallback;
	/**
	 * JS-side RawBytes object that TextChangeListener hands to the form's row binding when the
	 * text is sensitive. It is kept separate from sensitiveRawText.
	 */
	private RawBytes rawText;
	private Object onKeyboardWillAppearCallback;
	private Object onBackKeyPressCallback;
	private Object onKeyboardWillHideCallback;
	private Object onKeyboardDidHideCallback;
	private Object onKeyboardDidAppearCallback;
	private Object onBeginEditingCallback = null;
	private Object onEndEditingCallback = null;
	/**
	 * Selects the display dimension used by д0434д0434д043404340434: 1 means display height, 2
	 * means display width, and any other value leaves the height unchanged.
	 */
	public int containerHeightReference = 1;
	/**
	 * Null until initTextView runs, and set back to null by cleanup. Methods that touch it first
	 * check that ююю044E044E044E044E equals ю044E044Eю044E044E044E.
	 */
	private KonyTextView2 textView = null;
	private Object onDoneCallback = null;
	private boolean isSensitiveText = false;
	private boolean autoFilterEnabled = false;
	/**
	 * Passed to the text view's constructor, so it must be settled before initTextView. It is 0 by
	 * default, MODE_TWO for a search box and MODE_ONE when autoFilter is true.
	 */
	private int inputMode = 0;
	private String viewType = "textbox";
	private TextWatcher textChangeListener = new TextChangeListener();
	public TextView.OnEditorActionListener editorActionListener = new EditorActionListener();
	private View.OnFocusChangeListener focusChangeListener = new FocusChangeListener();
	/**
	 * Cached automation identifier that нннн043Dннн reuses while the same method name repeats.
	 */
	private String uuid = null;
	private KonyTextView2.KeyboardCallbacks keyboardCallbacks = new KeyboardCallbacks();
	/**
	 * A single char buffer that is reused for every sensitive String assignment and every
	 * sensitive edit. The TEXT entry and this field therefore refer to the same object.
	 */
	private RawBytes sensitiveRawText;

	public TextBoxWidget(LuaTable table) {
		// Builds the widget with the default widget type ids and none of the property copying done
		// by the three-table constructor.
		super(table, WidgetTypeIds.defaults());
	}

	@SuppressWarnings("unchecked")
	public TextBoxWidget(LuaTable table, LuaTable attribs, LuaTable effectTable) {
		
		// The capacity hint is the sum of the three tables' sizes, and a null table counts as
		// zero. table itself must still be non-null, because it is read unconditionally below.
		super(0,
			  (table != null ? table.map.size() : 0) +
			  (attribs != null ? attribs.map.size() : 0) +
			  (effectTable != null ? effectTable.map.size() : 0),
			   1.0F, true);
		Ѿ047EѾ047EѾ047E047E = table;
		ѾѾ047E047EѾ047E047E = attribs;
		Ѿ047E047E047EѾ047E047E = effectTable;

		// The key її0457їїїї is copied before the shared superclass setup runs, and getID and
		// toString read that same key.
		super.setTable(LuaWidget.її0457їїїї, table.getTable(її0457їїїї));
		super.ѣ046304630463ѣѣѣѣ(table, attribs, effectTable);
		// Each key in effectTable is copied only when present. A missing key stays absent rather
		// than being stored as nil.
		if (effectTable != null) {
			Object val = effectTable.getTable(VIEW_TYPE);
			if (val != LuaNil.nil) {
				super.setTable(VIEW_TYPE, val);
				// The viewType value must be a String. A search box switches the input mode to
				// MODE_TWO, and initTextView may still override that with MODE_ONE when autoFilter
				// is on.
				viewType = (String) val;
				if(viewType.equals(TextBoxWidget.SEARCHBOX_TYPE)){
					inputMode = TextBoxWidget.MODE_TWO;
				}
			}
			val = effectTable.getTable(AUTO_FILTER);
			if (val != LuaNil.nil) {
				super.setTable(AUTO_FILTER, val);
			}
			val = effectTable.getTable(FILTER_LIST);
			if (val != LuaNil.nil) {
				super.setTable(FILTER_LIST, val);
			}
			val = effectTable.getTable(PLACEHOLDER_SKIN);
			if (val != LuaNil.nil) {
				super.setTable(PLACEHOLDER_SKIN, val);
			}
			val = effectTable.getTable(ON_BEGIN_EDITING);
			if (val != LuaNil.nil) {
				super.setTable(ON_BEGIN_EDITING, val);
			}
			val = effectTable.getTable(ON_END_EDITING);
			if (val != LuaNil.nil) {
				super.setTable(ON_END_EDITING, val);
			}
			val = effectTable.getTable(AUTO_SUGGESTIONS);
			if (val != LuaNil.nil) {
				super.setTable(AUTO_SUGGESTIONS, val);
			}
			val = effectTable.getTable(KEY_BOARD_ACTION_BUTTON);
			if (val != LuaNil.nil) {
				super.setTable(KEY_BOARD_ACTION_BUTTON, val);
			}
			val = effectTable.getTable(KEYBOARD_ACTION_LABEL);
			if (val != LuaNil.nil) {
				super.setTable(KEYBOARD_ACTION_LABEL, val);
			}
			val = effectTable.getTable(ON_KEYBOARD_DID_HIDE);
			if (val != LuaNil.nil) {
				super.setTable(ON_KEYBOARD_DID_HIDE, val);
			}
			val = effectTable.getTable(ON_KEYBOARD_WILL_HIDE);
			if (val != LuaNil.nil) {
				super.setTable(ON_KEYBOARD_WILL_HIDE, val);
			}
			val = effectTable.getTable(ON_KEYBOARD_DID_APPEAR);
			if (val != LuaNil.nil) {
				super.setTable(ON_KEYBOARD_DID_APPEAR, val);
			}
			val = effectTable.getTable(ON_KEYBOARD_WILL_APPEAR);
			if (val != LuaNil.nil) {
				super.setTable(ON_KEYBOARD_WILL_APPEAR, val);
			}
			val = effectTable.getTable(ON_BACK_KEY_PRESS);
			if (val != LuaNil.nil) {
				super.setTable(ON_BACK_KEY_PRESS, val);
			}
			val = effectTable.getTable(TEXT_CONTENT_TYPE);
			if (val != LuaNil.nil) {
				super.setTable(TEXT_CONTENT_TYPE, val);
			}
			val = effectTable.getTable(TEXT_COPYABLE);
			if (val != LuaNil.nil) {
				super.setTable(TEXT_COPYABLE, val);
			}
		}

		Object val = table.getTable(ї04570457їїїї);
		if (val != LuaNil.nil) {
			super.setTable(ї04570457їїїї, val);
		}
		val = table.getTable(FOCUS_SKIN);
		if (val != LuaNil.nil) {
			super.setTable(FOCUS_SKIN, val);
		}
		val = table.getTable(TEXT);
		if (val != LuaNil.nil) {
			super.setTable(TEXT, val);
		}
		// ї0457ї0457їїї is the key that setVisibility writes. When it is missing it defaults to
		// true, so a new text box is shown unless the script says otherwise.
		val = table.getTable(ї0457ї0457їїї);
		if (val != LuaNil.nil) {
			super.setTable(ї0457ї0457їїї, val);
		} else {
			super.setTable(ї0457ї0457їїї, true);
		}
		val = table.getTable(MAX_TEXT_LENGTH);
		if (val != LuaNil.nil) {
			super.setTable(MAX_TEXT_LENGTH, val);
		}
		val = table.getTable(TEXT_INPUT_MODE);
		if (val != LuaNil.nil) {
			super.setTable(TEXT_INPUT_MODE, val);
		} else {
			// Defaults to "A", which applyKeyboardStyle maps to MODE_TWO.
			super.setTable(TEXT_INPUT_MODE, "A");
		}
		val = table.getTable(KEY_BOARD_STYLE);
		if (val != LuaNil.nil) {
			super.setTable(KEY_BOARD_STYLE, val);
		}
		val = table.getTable(SECURE_TEXT_ENTRY);
		if (val != LuaNil.nil) {
			super.setTable(SECURE_TEXT_ENTRY, val);
		}
		val = table.getTable(ON_DONE);
		if (val != LuaNil.nil) {
			super.setTable(ON_DONE, val);
		}
		val = table.getTable(ON_TEXT_CHANGE);
		if (val != LuaNil.nil) {
			super.setTable(ON_TEXT_CHANGE, val);
		}
		val = table.getTable(AUTO_CAPITALIZE);
		if (val != LuaNil.nil) {
			super.setTable(AUTO_CAPITALIZE, val);
		}
		val = table.getTable(PLACEHOLDER);
		if (val != LuaNil.nil) {
			super.setTable(PLACEHOLDER, val);
		}
		val = table.getTable(їїїї04570457ї);
		if (val != LuaNil.nil) {
			super.setTable(їїїї04570457ї, val);
		}
		val = table.getTable("shadowDepth");
		if (val != LuaNil.nil) {
			super.setTable("shadowDepth", val);
		}
		val = table.getTable("shadowType");
		if (val != LuaNil.nil) {
			super.setTable("shadowType", val);
		}
		val = table.getTable(RESTRICT_CHARACTERS_SET);
		if (val != LuaNil.nil) {
			super.setTable(RESTRICT_CHARACTERS_SET, val);
		}
		val = table.getTable("blur");
		if (val != LuaNil.nil) {
			super.setTable("blur", val);
		}
		val = table.getTable(SET_IMPORTANT_FOR_AUTOFILL);
		if (val != LuaNil.nil) {
			super.setTable(SET_IMPORTANT_FOR_AUTOFILL, val);
		}
		val = table.getTable(її045704570457її);
		if (val != LuaNil.nil) {
			super.setTable(її045704570457її, val);
		}
		
		// This must run after TEXT was copied above. Only then can a String text value be swapped
		// for a char-based RawBytes before the widget is ever shown.
		val = table.getTable(IS_SENSITIVE_TEXT);
		if (val != LuaNil.nil) {
			super.setTable(IS_SENSITIVE_TEXT, val);
			// Conversion type 0 yields a Boolean or null. A null result leaves isSensitiveText
			// false, so the text stays a plain String.
			Object convertedVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(val, 0);
			if(convertedVal!=null){
				isSensitiveText = (Boolean)convertedVal;
			}
			val = table.getTable(TEXT);
			if( isSensitiveText && val instanceof String){
				char[] text = ((String)val).toCharArray();
				// Content type 1007 carries a char[], the same form rawBytesToString and
				// getCharSequenceFromRawBytes read back with a char[] cast.
				sensitiveRawText = new RawBytes(text, 1007, 0L);
				super.setTable(TEXT, sensitiveRawText);
			}
		}
		
		// Layout-related keys come from attribs, and again only values that are present are
		// copied.
		if (attribs != null) {
			val = attribs.getTable(їїїї0457її);
			if (val != LuaNil.nil) {
				super.setTable(їїїї0457її, val);
			}

			val = attribs.getTable(їїї04570457її);
			if (val != LuaNil.nil) {
				super.setTable(їїї04570457її, val);
			}

			val = attribs.getTable(CONTENT_ALIGNMENT);
			if (val != LuaNil.nil) {
				super.setTable(CONTENT_ALIGNMENT, val);
			}

			val = attribs.getTable(її0457її0457ї);
			if (val != LuaNil.nil) {
				super.setTable(її0457її0457ї, val);
			}

			val = attribs.getTable(ї0457їїї0457ї);
			if (val != LuaNil.nil) {
				super.setTable(ї0457їїї0457ї, val);
			}

			val = attribs.getTable(ї045704570457їїї);
			if (val != LuaNil.nil) {
				super.setTable(ї045704570457їїї, val);
			}

			val = attribs.getTable(ї0457ї0457ї0457ї);
			if (val != LuaNil.nil) {
				super.setTable(ї0457ї0457ї0457ї, val);
			}

			val = attribs.getTable(їїї0457ї0457ї);
			if (val != LuaNil.nil) {
				super.setTable(їїї0457ї0457ї, val);
			}

			val = attribs.getTable(CONTAINER_HEIGHT);
			if (val != LuaNil.nil) {
				super.setTable(CONTAINER_HEIGHT, val);
				// Records that an explicit container height was supplied.
				Ѿ047EѾѾѾѾѾ = true;
			}

			val = attribs.getTable(CONTAINER_HEIGHT_MODE);
			if (val != LuaNil.nil) {
				super.setTable(CONTAINER_HEIGHT_MODE, val);
			}

			val = attribs.getTable(CONTAINER_HEIGHT_REFERENCE);
			if (val != LuaNil.nil) {
				super.setTable(CONTAINER_HEIGHT_REFERENCE, val);
			}
		}
	}
	
	public TextBoxWidget(TextBoxWidget other)
	{
		// Table entries are copied by reference, except that a RawBytes text value is cloned so
		// each widget holds its own. sensitiveRawText is not carried over; the copy creates its own buffer on
		// its first sensitive String assignment.
		list = new Vector<>(other.list);
		map = new Hashtable<>(other.map);
		// After the map copy, this widget's TEXT entry is the same object as the source's, so the
		// clone below replaces the shared reference. Fields other than isSensitiveText and
		// ѾѾѾѾ047E047EѾ keep their declared defaults; initTextView reads the callbacks back from
		// the copied table.
		Object otherText = super.getTable(TEXT);
		if (otherText instanceof RawBytes) {
			super.setTable(TEXT, ((RawBytes) otherText).clone());
		}
		ѾѾѾѾ047E047EѾ = other.ѾѾѾѾ047E047EѾ;
		this.isSensitiveText = other.isSensitiveText;
	}
	
	@Override
    public LuaWidget createClone() {

		TextBoxWidget ObjTextBox;
        // When ю044E044Eюююю holds true, the clone comes from Ѕ0405ЅЅ0405ЅЅ0405 followed by
        // Ѕ040504050405ЅЅЅ0405. Otherwise it comes from the copy constructor followed by
        // ЅЅ04050405ЅЅЅ0405.
        if(super.getTable(ю044E044Eюююю) != LuaNil.nil && (Boolean) super.getTable(ю044E044Eюююю)){
        	ObjTextBox = (TextBoxWidget)Ѕ0405ЅЅ0405ЅЅ0405(this);
        	Ѕ040504050405ЅЅЅ0405(ObjTextBox);
        }else{
        	ObjTextBox = new TextBoxWidget(this);
        	ObjTextBox.ЅЅ04050405ЅЅЅ0405(this);
        }
        ObjTextBox.ѣ04630463ѣѣѣѣ0463();
        Object visibilityBln = super.getTable(ї0457ї0457їїї);
        // Visibility is reapplied on the clone because it is stored as a Boolean that the copy
        // constructor does not push anywhere.
        if(visibilityBln != LuaNil.nil && visibilityBln != null)
        {
        	ObjTextBox.setVisibility((Boolean)visibilityBln);
        }

        // When this path runs, padding is rewritten on the clone with the value that
        // ѣѣ0463ѣѣ0463ѣ0463 derives from the stored padding.
        if(!Ѿ047EѾѾ047E047EѾ && ѣѣ046304630463ѣѣѣ())
        {
        	ObjTextBox.Е04150415041504150415Е0415();
                
        	Object paddingObj = ObjTextBox.getTable(її0457її0457ї);
        	if(paddingObj != LuaNil.nil)
        	{
               	Object orientation = ѣѣ0463ѣѣ0463ѣ0463(paddingObj);
               	ObjTextBox.setTable(її0457її0457ї, orientation);
        	}
        }
		return ObjTextBox;	
    }

	
	@Override
	public String toString() {
		return "TextBox2: " + getTable(її0457їїїї);
	}

	@Override
	public View getWidget() {

		// The built view is cached, so a second call returns it without touching textView again.
		if (Ѿ047E047EѾѾѾѾ != null) {
			return Ѿ047E047EѾѾѾѾ;
		}
		
		// The text view is created only while the widget is in its uninitialised state. cleanup
		// returns the widget to that state, so the next call builds a fresh view.
		if(ююю044E044E044E044E == юю044Eю044E044E044E){
			initTextView();
		}
		
		// Which branch runs decides whether the cached view is textView.getView() after a full
		// apply, or getViewObject() after layout alone.
		if(сс0441ссс0441с()) {
			textView.applyAll();
			Ѿ047E047EѾѾѾѾ = textView.getView();
			ѣѣ0463ѣ0463ѣѣ0463();
		} else {
			textView.applyLayout();
			Ѿ047E047EѾѾѾѾ = textView.getViewObject();
		}
		return Ѿ047E047EѾѾѾѾ;	
		
	}

	
	@Override
	public String getID() {
		return super.getTable(її0457їїїї).toString();
	}

	@Override
	public LuaWidget getParent() {
		return Ѿ047EѾ047EѾѾ047E;
	}

	@Override
	public LuaWidget getChildWidget(String str) {
		// nothing to do
		return null;
	}

	@Override
	public ArrayList<LuaWidget> getChildWidgets() {
		// nothing to do
		return null;

	}

	@Override
	public String getType() {
		return "TextBox2";
	}

	@Override
	public int getWidth() {
	
		return 0;
	}

	@Override
	public Object getProperty(String key) {
		return super.getTable(key);
	}

	@Override
	public Hashtable getProperties() {
		Hashtable prop = new Hashtable<>();
		prop.put(TEXT, "string");
		prop.put(MAX_TEXT_LENGTH, "number");
		prop.put(PLACEHOLDER, "string");
		prop.put(ї04570457їїїї, "table");
		prop.put(FOCUS_SKIN, "table");
		return prop;
	}

	@Override
	public Object getTable(Object key) {
		// The key must be a String, because the cast throws otherwise. Interning lets the ==
		// comparison with TEXT below work.
		String keyTxt = ((String) key).intern();
		if (keyTxt == TEXT) {
			Object val = super.getTable(keyTxt);
			// sensitive text is handed out as a copy wrapped in a JS RawBytes object
			return val instanceof RawBytes
					? KonyJSVM.createJSObject("voltmx.types.RawBytes",
					new Object[]{((RawBytes) val).clone().getContent()}) : val;
		}
		return super.getTable(keyTxt);
	}

	@Override
	public void setFontColor(Object[] arr) {
		// nothing to do
	}

	
	@Override
	 public void setEnabled(boolean flag) {
		// The value is stored in the table as well, so initTextView can reapply it. The view is
		// updated only once initTextView has completed.
		enabled = flag;
		super.setTable(LuaWidget.її045704570457її, new Boolean(flag));
		if( ююю044E044E044E044E == ю044E044Eю044E044E044E){
			textView.setViewEnabled(flag);
		}
	}
	
	@Override
	public void setFocus() {
		if( ююю044E044E044E044E == ю044E044Eю044E044E044E){
			textView.dispatchWindowFocusChanged(true);
			textView.setFocus();
		}
	}
	
	@Override
	public void setVisibility(boolean flag) {
		super.setTable(ї0457ї0457їїї, new Boolean(flag));
		if( ююю044E044E044E044E == ю044E044Eю044E044E044E){
			textView.setWidgetVisibility(с04410441044104410441сс(flag));
		}
	}

	/**
	 * The flag is set first so that initTextView calls this again after building the view. The
	 * stored weight is a percentage: 50 becomes 0.5, and zero or negative weights are ignored.
	 */
	@Override
	public void setWeight() {
		ѾѾ047EѾѾѾѾ = true;
		if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
			Object val = super.getTable(LuaWidget.ї045704570457їїї);
			if (val != LuaNil.nil) {
				float weight = ((Double) val).floatValue();
				if (weight > 0.0F) {
					textView.setWeight(weight / 100.0F);
				}
			}
		}
	}

	@Override
	public void setTable(Object key, Object value) {
		String keyTxt = ((String) key).intern();
		// keys are interned, so == can be used for the comparisons below
		if ( keyTxt == TEXT) {
			if (value instanceof RawBytes){
				// An incoming RawBytes is cloned, so the caller's object never becomes the stored
				// one. The previously stored buffer is then cleared before it is replaced.
				value = ((RawBytes)value).clone();
				Object rawBytes = super.getTable(TEXT);
				if(rawBytes instanceof RawBytes ) {
					((RawBytes)rawBytes).clear();
				}	

			} else if (isSensitiveText && value instanceof String) {
				// For sensitive text, a String is copied into the existing sensitiveRawText
				// through applyRawBytesChars. The buffer is created only on the first assignment,
				// and the stored value becomes that buffer.
				char[] text = ((String) value).toCharArray();
				if (sensitiveRawText != null) {
					applyRawBytesChars(sensitiveRawText, text);
				} else {
					sensitiveRawText = new RawBytes(text, 1007, 0L);
				}
				value = sensitiveRawText;
			}
		} else if (keyTxt == ON_KEYBOARD_DID_HIDE) {
			onKeyboardDidHideCallback = value;
		} else if (keyTxt == ON_KEYBOARD_WILL_HIDE) {
			onKeyboardWillHideCallback = value;
		} else if (keyTxt == ON_KEYBOARD_DID_APPEAR) {
			onKeyboardDidAppearCallback = value;
		} else if (keyTxt == ON_KEYBOARD_WILL_APPEAR) {
			onKeyboardWillAppearCallback = value;
		} else if (keyTxt == ON_BACK_KEY_PRESS) {
			onBackKeyPressCallback = value;
		} 
		// The possibly rewritten value is stored, and then the key and value are forwarded only
		// when the view is live. Before initialisation, only the table changes.
		super.setTable(key, value);
		if ( ююю044E044E044E044E == ю044E044Eю044E044E044E) {
			ѣ046304630463046304630463ѣ(key, value);
		}
		
		if (keyTxt == FILTER_LIST) {
			super.setTable(key, value);
		} else if(keyTxt == TEXT) {
			/* 
			 * Set the text length as start and end index; it is capped
			 * at maxTextLength when that is defined.
			 */
			int text_length = 0;
			// Conversion type 2 yields the text as a String, and the cursor is placed at its end.
			// For example, with "hello" and maxTextLength 3, the length is 5, it is capped to 3,
			// and START_INDEX and END_INDEX both become 3.
			Object txtaslenObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
			if(txtaslenObj != null) {
				text_length= ((String)txtaslenObj).length();
			}
			Object maxAllowedLengthObj = super.getTable(MAX_TEXT_LENGTH);
			if(maxAllowedLengthObj != LuaNil.nil) {
				Object maxAllowedLength = CommonUtil.ЊЊ040AЊЊ040A040A040A(maxAllowedLengthObj, 1);
				if(maxAllowedLength != null) {
					int maxLength = ((Double)maxAllowedLength).intValue();
					if(text_length >= maxLength)
						text_length  = maxLength;
				}
			}
			
			super.setTable(START_INDEX, text_length);
			super.setTable(END_INDEX, text_length);
			
		} 
		
	}
	
	/**
	 * The static superSet helpers write straight to the base table, bypassing this class's
	 * setTable. As a result, no RawBytes cloning, sensitive-buffer conversion, view forwarding or
	 * index recomputation happens. TextChangeListener uses them to record what the view already
	 * shows.
	 */
	public static void superSetText(TextBoxWidget ltb, Object key, Object value){
		ltb.superSetTable(key, value);
	}	

	/**
	 * Content type 1005 is decoded as byte[] with the platform default charset, and 1007 is read
	 * as char[]. Any other content type returns null.
	 */
	public static String rawBytesToString(RawBytes rawBytes) {
		KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "getStringTextFromRawBytes is called ");
		String rawByteString = null;
		if(rawBytes == null) {
			KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "RawBytes is null : returning null ");
			return null;
		}
		if(rawBytes.getContentType() == 1005) {
			rawByteString = new String((byte[])rawBytes.getContent());
		} else if(rawBytes.getContentType() == 1007) {
			char[] chars = (char[])rawBytes.getContent();
			rawByteString = new String(chars);
		}
		return rawByteString;
	}

	public static void superSetFocusEndIndex(TextBoxWidget ltb, Object key, Object value){
		ltb.superSetTable(key, value);
	}

	public static RawBytes setRawText(TextBoxWidget textView,RawBytes rawBytes){
		textView.rawText = rawBytes;
		return rawBytes;
	}

	/**
	 * The editable's characters are copied into the existing buffer. A null buffer or a null
	 * editable leaves things unchanged and returns the buffer argument.
	 */
	public static RawBytes applyEditableToRawBytes(RawBytes rawBytes, Editable editable) {
		char[] chars = editableToChars(editable);
		if (rawBytes != null && chars != null) {
			rawBytes.setCharArray(chars);
		}
		return rawBytes;
	}

	public static Object getOnKeyboardDidAppearCallback(TextBoxWidget textWidget) {		
		return textWidget.onKeyboardDidAppearCallback;	
	}
	
	public void applyAlignment(Object alignment) {

		
		// The value must be a Double. Codes 1–9 follow a three-by-three grid read row by row from
		// the top-left: 1 is left-top, 6 is right-centre and 8 is centre-bottom. Code 5 and any
		// unlisted value fall to the default, which centres the text.
		int alignmentValue =  ((Double)alignment).intValue();
		
		switch (alignmentValue) {
		case 7:
			textView.setAlign(Gravity.LEFT|Gravity.BOTTOM);
			break;
		case 8:
			textView.setAlign(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
			break;
		case 9:
			textView.setAlign(Gravity.RIGHT|Gravity.BOTTOM);
			break;
		case 4:
			textView.setAlign(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			break;
		case 6:
			textView.setAlign(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			break;
		case 1:
			textView.setAlign(Gravity.LEFT|Gravity.TOP);
			break;
		case 2:
			textView.setAlign(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
			break;
		case 3:
			textView.setAlign(Gravity.RIGHT|Gravity.TOP);
			break;
		default:
		   textView.setAlign(Gravity.CENTER);
			break;
		}

	}
	
	@SuppressWarnings("deprecation")
	private void applyKeyboardStyleAndHint(Object obj)
		{
		
		// When the value cannot be converted, contentType becomes -1 and the else branch is taken.
		Double contentType = (Double) CommonUtil.Њ040A040AЊЊ040A040A040A(obj, 1, new Double(-1.0));
		final   int  keyBoardStyle = contentType.intValue();
		boolean isAutofillHintAvail = isAutofillHintAvailable();
		// The one-time-code content type is set only when the value is MODE_FOUR and the androidx
		// autofill hint class can be loaded. Every other case turns autofill off for the field.
		if(isAutofillHintAvail && keyBoardStyle == TextBoxWidget.MODE_FOUR)
				
			textView.setTextContentType("smsOTPCode");
		else
		{
				textView.setTextImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
				KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG,"textContentType is null or invalid, property is disabled");
	   }
	}
	
	private boolean isAutofillHintAvailable(){
		try {
			
			// Only the class's presence is tested. Its absence raises ClassNotFoundException,
			// which results in false.
			Class.forName("androidx.autofill.HintConstants");
			
			return true;
		}
		catch(ClassNotFoundException e) {}

		return false;
	}
	
	private  void applyImportantForAutofill(Object value) {
		// Codes 1–4 select the matching View.IMPORTANT_FOR_AUTOFILL constant. A null conversion or
		// any other number falls through to IMPORTANT_FOR_AUTOFILL_AUTO.
		Object val = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
		if(val != null) {
			switch(((Double)val).intValue()){
				case 1: 
						textView.setTextImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
						return;
				case 2: 
						textView.setTextImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
						return;
				case 3: 
						textView.setTextImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
						return;
				case 4: 
						textView.setTextImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES_EXCLUDE_DESCENDANTS);
						return;
			}
		}
		textView.setTextImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_AUTO);
	}
	
	public static void superSetSensitiveText(TextBoxWidget ltb, Object key, Object value){
		ltb.superSetTable(key, value);
	}

	public static String getLogTag(){
		return LOG_TAG;
	}

	public static Object getOnKeyboardDidHideCallback(TextBoxWidget textWidget){
		return textWidget.onKeyboardDidHideCallback;
	}

	public static CharSequence getCharSequenceFromRawBytes(RawBytes rawBytes) {
		KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "getCharSequenceTextFromRawBytes is called ");
		CharSequence rawByteString = null;
		if(rawBytes == null) {
			KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "RawBytes is null : returning null ");
			return null;
		}
		// Content type 1005 is read through a reader one char at a time into a builder, and the
		// result is returned as a String. On IOException the failure is logged and null is
		// returned.
		if(rawBytes.getContentType() == 1005) {
			SpannableStringBuilder byteString = new SpannableStringBuilder();
			int ch;
			try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(rawBytes.openInputStream2()))) {
				while ((ch = bufferedReader.read()) != -1) {
					byteString.append((char)ch);
				}
				return byteString.toString();
			} catch (IOException e){
				KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, "exception reading rawBytes:"+e.toString());
			}
		} else if(rawBytes.getContentType() == 1007) {
			char[] chars = (char[])rawBytes.getContent();
			// CharBuffer.wrap shares the array rather than copying it, so later writes into the
			// buffer show through this CharSequence.
			rawByteString = CharBuffer.wrap(chars);
		}
		return rawByteString;
	}
	
	public LuaTable getTextCopyableTable(){
		
		// Returns null before the view exists. Afterwards it returns a new two-entry table holding
		// the current START_INDEX and END_INDEX values.
		if(ююю044E044E044E044E == юю044Eю044E044E044E){
			return null;
		}
		LuaTable indexTable = new LuaTable(2, 0);
		
		indexTable.setTable(START_INDEX,super.getTable(START_INDEX));
			
		indexTable.setTable(END_INDEX,super.getTable(END_INDEX));
		
		return indexTable;
	}
	
	public static KonyTextView2.KeyboardCallbacks getKeyboardCallbacks(TextBoxWidget textWidget) {
		return textWidget.keyboardCallbacks;
	}

	public static void superSetEndIndex(TextBoxWidget ltb, Object key, Object value){
		ltb.superSetTable(key, value);
	}

	public static Object getOnEndEditingCallback(TextBoxWidget textWidget){
		return textWidget.onEndEditingCallback;
	}

	public static RawBytes getSensitiveRawText(TextBoxWidget textBoxWidget) {
		return textBoxWidget.sensitiveRawText;
	}

	public static Object getOnBackKeyPressCallback(TextBoxWidget textWidget){
		return textWidget.onBackKeyPressCallback;
	}

	public static void superSetFocusStartIndex(TextBoxWidget ltb, Object key, Object value){
		ltb.superSetTable(key, value);
	}

	public static RawBytes getRawText(TextBoxWidget textBoxWidget) {
		return textBoxWidget.rawText;
	}

	public static Object getOnKeyboardWillAppearCallback(TextBoxWidget textWidget){
		return textWidget.onKeyboardWillAppearCallback;
	}

	public static boolean isSensitiveText(TextBoxWidget textWidget){
		return textWidget.isSensitiveText;
	}

	public static RawBytes setSensitiveRawText(TextBoxWidget textView,RawBytes rawBytes){
		textView.sensitiveRawText = rawBytes;
		return rawBytes;
	}

	public static RawBytes applyRawBytesChars(RawBytes rawBytes, char[] chars) {
		if (rawBytes != null && chars != null ) {
			rawBytes.setCharArray(chars);
		} 
		return rawBytes;
	}

	public static Object getOnKeyboardWillHideCallback(TextBoxWidget textWidget){
		return textWidget.onKeyboardWillHideCallback;
	}

	public static char[] editableToChars(Editable editable) {
		if (editable == null) return null;
		// Copies the editable's whole length into a new array. A null editable gives null, which
		// the callers pass to methods that ignore null.
		char[] chars = new char[editable.length()];
		editable.getChars(0, chars.length, chars, 0);
		return chars;
	}

	public static Object getOnDoneCallback(TextBoxWidget textWidget){
		return textWidget.onDoneCallback;
	}

	public static void superSetStartIndex(TextBoxWidget ltb, Object key, Object value){
		ltb.superSetTable(key, value);
	}

	public static Object getOnBeginEditingCallback(TextBoxWidget textWidget){
		return textWidget.onBeginEditingCallback;
	}

	public static Object getOnTextChangeCallback(TextBoxWidget textWidget){
		return textWidget.onTextChangeCallback;
	}

	public static KonyTextView2 getTextBoxView(TextBoxWidget textBoxWidget){
		return textBoxWidget.textView;
	}
	
	private void initTextView() {
		Object val;
		val = super.getTable(AUTO_FILTER);
		// The assignment inside the condition sets autoFilterEnabled, and the value must be a
		// Boolean. MODE_ONE then replaces any earlier input mode, including the search-box
		// MODE_TWO.
		if (val != LuaNil.nil && (autoFilterEnabled = (Boolean) val)) {
			inputMode = MODE_ONE;
		}
		// The view is also stored in the superclass field ѾѾѾ047EѾѾѾ, which УУ0423УУУУУ later
		// reads to check padding.
		ѾѾѾ047EѾѾѾ = textView = new KonyTextView2(KonyMain.getActContext(), inputMode);
		textView.enableTextField();

		Skin offFocusSkin = ЅЅЅЅ0405040504050405();

		if (offFocusSkin != null) {
			textView.setOffFocusSkin(offFocusSkin);
		} else {
			textView.setOffFocusSkin(null);
		}

		// When юю044E044Eю044Eю is a table, the focus skin is built from the base skin by
		// ЅЅЅ0405Ѕ0405Ѕ0405, with the table's properties overlaid. It is applied if either the
		// overlay changed something or a base skin existed. Otherwise focusSkin is used as it is.
		val = super.getTable(юю044E044Eю044Eю);
		if (val instanceof LuaTable) {
			Skin sk = ThemeManager.getSkinStyleFromObject(super
					.getTable(FOCUS_SKIN));
			Skin focusSkin = ЅЅЅ0405Ѕ0405Ѕ0405(sk);
			boolean skinProps = ThemeManager.applySkinProperties(focusSkin, (LuaTable) val);

			if (skinProps || sk!= null) {
				textView.setOnFocusSkin(focusSkin);
			}
		} else {
			val = super.getTable(FOCUS_SKIN);
			if (val != LuaNil.nil) {
				Skin sk = ThemeManager.getSkinStyleFromObject(val);
				if (sk != null) {
					textView.setOnFocusSkin(sk);
				}
			}
		}
		
		val = super.getTable(TEXT_COPYABLE);
		if (val != LuaNil.nil) {
			// When the value cannot be converted, it defaults to true.
			boolean bool = ((Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(val, 0, true)).booleanValue();
			textView.setCopyTextViewWidgetText(bool);
		}
		
		val = super.getTable(TEXT);
		if (val != LuaNil.nil) {
			// A String is set directly. Non-sensitive RawBytes is decoded to a String, while
			// sensitive RawBytes reaches the view as a CharSequence. Any other type is set using
			// its toString form.
			if (val instanceof String) {
				textView.setText((String)val);
			} else if (val instanceof RawBytes){
					if (!isSensitiveText) {
						textView.setText(rawBytesToString((RawBytes)val));
					} else {
						textView.setText(getCharSequenceFromRawBytes((RawBytes)val));						  
					}
			} else {
				textView.setText(val.toString());
			}
		}
		val = super.getTable(MAX_TEXT_LENGTH);
		if (val != LuaNil.nil) {
			int maxTextLengthAllowed = ((Double)val).intValue();
			textView.setMaxTextLengthAllowed(maxTextLengthAllowed);
		}
		
		val = super.getTable(TEXT_INPUT_MODE);
		if(val != LuaNil.nil) {
			applyKeyboardStyle(val);
		}

		val = super.getTable(ї0457ї0457їїї);
		if (val != LuaNil.nil) {
			boolean shown = (Boolean) val;
			textView.setWidgetVisibility(с04410441044104410441сс(shown));
		}
		
		int containerWidth =0;
		if(ѣ0463ѣ04630463ѣѣѣ()) { // percentage width
			
			val = super.getTable(ї045704570457їїї);
			if(val!= LuaNil.nil) containerWidth =((Double)val).intValue();
		} 
		// Horizontal expansion is applied only when a positive width came from the key read above
		// and the expand flag is also true.
		if(containerWidth > 0) {
			Object hExpandVal = super.getTable(їїїї0457її); // if this is also set, invoke set Horizontal expand. 
			if(hExpandVal != LuaNil.nil 
					&& (Boolean)hExpandVal)
				textView.setHExpand(true);
		}
		
		Object val1  = super.getTable(ї0457її0457її);
		if(val1 != LuaNil.nil && (Boolean)val1) {
			textView.setVExpand(true);
		}
		val = super.getTable(їїї04570457її);
		if(val != LuaNil.nil) {
			applyAlignment(val);
		}
		val = super.getTable(ї0457їїї0457ї);
		if (val != LuaNil.nil) {
			textView.setMargins(ЅЅ0405ЅЅЅЅ0405(val,	Ѿ047EѾ047EѾѾ047E));
		}
		val = super.getTable(її0457її0457ї);
		if (val != LuaNil.nil) {
			textView.setPadding(Ѕ04050405ЅЅЅЅ0405(val, Ѿ047EѾ047EѾѾ047E));
		}
		// The height reference is read before the height, so д0434д0434д043404340434 uses the
		// configured display dimension and not the default of 1.
		val = super.getTable(CONTAINER_HEIGHT_REFERENCE);	
		if(val != LuaNil.nil){
			Object reference = CommonUtil.ЊЊ040AЊЊ040A040A040A(val, 1);
			if(reference != null){
				containerHeightReference = ((Double)reference).intValue();
			}
		}
		val = super.getTable(CONTAINER_HEIGHT);	
		if(val != LuaNil.nil){	
			Object height = CommonUtil.ЊЊ040AЊЊ040A040A040A(val, 1);
			if(height != null){	
				containerHeight = ((Double)height).intValue();
							
				Object heightMode = super.getTable(CONTAINER_HEIGHT_MODE);
				// Only containerHeightMode MODE_FOUR turns containerHeight into a display
				// percentage. For example, with a display height of 2000 and containerHeight 25,
				// the height becomes 500.
				if(heightMode != LuaNil.nil && ((Double)heightMode).intValue() == MODE_FOUR) {
					д0434д0434д043404340434();			
				}
			}
		}
		
	    val = super.getTable(PLACEHOLDER);
		if(val != LuaNil.nil){	
			applyPlaceholder(val);
		}
			
		val = super.getTable(AUTO_CAPITALIZE);
		if(val != LuaNil.nil){
			int kbType = ((Double)val).intValue();
			textView.setTextInputType(kbType);
		}
		
		
		val = super.getTable(SET_VISIBLE_PASSWORD);
		if(val != LuaNil.nil){
			Object showPasswordVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(val, 0);
			if(showPasswordVal != null){
				textView.setVisiblePassword((Boolean)showPasswordVal);
			}
		}
		val = super.getTable(FORCE_SECURE_TEXT_ENTRY);
		if(val != LuaNil.nil){
			Object forceSecureTextEntryVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(val, 0);
			if(forceSecureTextEntryVal != null){
				textView.setForceMasking((Boolean)forceSecureTextEntryVal);
			}
		}
		
		val = super.getTable(AUTO_SUGGESTIONS);
		if(val!= LuaNil.nil){
			textView.setAutoSuggestions((Boolean)val);
		}
		
		val = super.getTable(KEYBOARD_ACTION_LABEL);
		if(val != LuaNil.nil) {
			//keyboard action label and keyboard action button interlinks 
			textView.setKeypad_IME_Action(((Double) val).intValue());
		} else {
			val = super.getTable(KEY_BOARD_ACTION_BUTTON);
			if(val != LuaNil.nil) {
				textView.setKeypad_IME_Action(((Double) val).intValue());
			}
		}
				
		val = super.getTable(KEY_BOARD_STYLE);
		if(val != LuaNil.nil) {
		 	int konyKeyboardStyle = ((Double)val).intValue();
		 	textView.setTextInputKeyBoardStyle(konyKeyboardStyle);
		 	textView.setKonyKeyboardStyle(konyKeyboardStyle);
		}
		val = super.getTable(ON_TEXT_CHANGE);// subscribe for text change event.
		if(val != LuaNil.nil) {
			onTextChangeCallback = val ;
		}
		// The editor action listener is attached only when onDone is set here, or later for
		// keyboard callbacks.
		val = super.getTable(ON_DONE);//subscribe for done event.
		if(val != LuaNil.nil) {
			onDoneCallback = val ;
			textView.setOnEditorActListener(editorActionListener);
		}
		
		// The threshold and filter list are passed to the view only in auto-filter mode.
		if(autoFilterEnabled){

		  //subscribe for threshold value
      val = super.getTable(THRESHOLD);
      if(val != LuaNil.nil) {
        int threshold = ((Double)val).intValue();
        textView.setTextViewThreshold(threshold);
      }

		  //subscribe for filter list and set the object of filter list.
      val = super.getTable(FILTER_LIST);
      if(val != LuaNil.nil) {
        LuaTable filterList = (LuaTable)val;
        textView.setFilterList(filterList);
      }
		}
		if (viewType.equals(TextBoxWidget.SEARCHBOX_TYPE)) {
			// The search box registers this widget with the shared SearchDataAdapter instance.
			// cleanup unregisters it through cleanLuaWidget.
			SearchDataAdapter.getInstance().setLuaWidget(this);	
			setupSearchBoxClick();
			// This runs after the configured placeholder was applied above, so a search box ends
			// with this fixed text.
			textView.setPlaceHolder("Search ");
		
			val = super.getTable(FILTER_LIST);
			if(val != LuaNil.nil) {
				LuaTable data = (LuaTable)val;
				SearchDataAdapter.getInstance().setData(data);
			}
		
			val = super.getTable(ON_TEXT_CHANGE);
			// Only Function values are handed to the adapter, so other callback values are ignored
			// for search boxes.
			if(val != LuaNil.nil && val instanceof Function) {
				SearchDataAdapter.getInstance().setOnTextChangedCallback((Function)val);
			}
		
			val = super.getTable(ON_DONE);
			if(val != LuaNil.nil && val instanceof Function) {
				SearchDataAdapter.getInstance().setOnDoneCallback((Function)val);
			}
		
			val = super.getTable(ON_DISMISS);
			if(val != LuaNil.nil && val instanceof Function) {
				SearchDataAdapter.getInstance().setOnDismissCallback((Function)val);
			}
		
			val = super.getTable(ON_SELECT);
			if(val != LuaNil.nil && val instanceof Function) {
				SearchDataAdapter.getInstance().setOnSelectCallback((Function)val);
			}
		
		}
	
		
		val = super.getTable(SECURE_TEXT_ENTRY); 
		if(val != LuaNil.nil) {
			textView.setTextModePassword((Boolean)val);
		}
		
		val = super.getTable(ON_BEGIN_EDITING);
		if(val != LuaNil.nil) {
			onBeginEditingCallback = val ;
		}
		
		val = super.getTable(ON_END_EDITING);
		if(val != LuaNil.nil) {
			onEndEditingCallback = val ;
		}
		
		val = super.getTable(CONTENT_ALIGNMENT);
		if(val != LuaNil.nil) {
			// The stored code first passes through ѣ0463ѣѣѣ0463ѣ0463 and is then mapped on the
			// same three-by-three grid used by applyAlignment.
			int contentAlignment = ѣ0463ѣѣѣ0463ѣ0463(((Double) val).intValue());
			switch (contentAlignment) {
				case 7 : textView.setContentAlign(Gravity.LEFT|Gravity.BOTTOM);
						 break;
				case 8 : textView.setContentAlign(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
						 break;
				case 9 : textView.setContentAlign(Gravity.RIGHT|Gravity.BOTTOM);
						 break;
				case 4 : textView.setContentAlign(Gravity.LEFT|Gravity.CENTER_VERTICAL);
						 break;
				case 6 : textView.setContentAlign(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
						 break;
				case 1 : textView.setContentAlign(Gravity.LEFT|Gravity.TOP);
						 break;
				case 2 : textView.setContentAlign(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
						 break;
				case 3 : textView.setContentAlign(Gravity.RIGHT|Gravity.TOP);
						 break;
				default:
					textView.setContentAlign(Gravity.CENTER);
						 break;
			}
		}
		
		val = super.getTable(їїїї04570457ї);
		if(val != LuaNil.nil  && val instanceof LuaTable) {
			String hint = с0441сс0441сс0441((LuaTable)val, textView.getCharacters());
			textView.setAccessibilityHint(hint);
		}
		
		val = super.getTable(RESTRICT_CHARACTERS_SET);
		if(val!= LuaNil.nil){
			textView.setRestrictCharactersSet((String)val);
		}

		val = super.getTable(SET_IMPORTANT_FOR_AUTOFILL);
		if(val != LuaNil.nil) {
			applyImportantForAutofill(val);
		}

		val = super.getTable(TEXT_CONTENT_TYPE);
		if(val != LuaNil.nil) {
			applyKeyboardStyleAndHint(val);
		}
		
		// Cursor visibility comes from a global lookup of inputCursorVisible rather than from this
		// widget's table.
		Object visible = CommonUtil.ЊЊ040AЊЊ040A040A040A(InAppReviewLibrary.lookup("inputCursorVisible"), 0);
		if(visible != null && visible != LuaNil.nil){
			textView.setInputCursorVisible((Boolean)visible);
		}
		
		textView.addTCListener(textChangeListener);
		// The widget switches to the initialised state only after the view is configured.
		// setEnabled and setWeight below check that state, so they must run after this line or
		// they would not reach the view.
		ююю044E044E044E044E = ю044E044Eю044E044E044E;
		
		val = super.getTable(її045704570457її);
		if(val!=LuaNil.nil){
			setEnabled((Boolean)val);
		}
		
		if(ѾѾ047EѾѾѾѾ) setWeight();

		textView.setStateChangeListener(this);
		textView.setOnFocusChangeListener(focusChangeListener);
		// A newly built view starts with its cursor at position 0, no matter what text was set.
		super.setTable(START_INDEX, 0);
		super.setTable(END_INDEX, 0);
		
		ѣѣ04630463ѣѣѣ0463();
		
		if(KonyMain.enableViewID) {
			с0441с04410441с04410441(textView.getView());
		}

		// handling keyboard callback for textbox

		val = super.getTable(ON_KEYBOARD_DID_HIDE);
		if(val != LuaNil.nil)
		{
			onKeyboardDidHideCallback = val ;
		}
		val = super.getTable(ON_KEYBOARD_WILL_HIDE);
		if(val != LuaNil.nil)
		{
			onKeyboardWillHideCallback = val ;
		}
		val = super.getTable(ON_KEYBOARD_DID_APPEAR);
		if(val != LuaNil.nil)
		{
			onKeyboardDidAppearCallback = val ;
		}
		val = super.getTable(ON_KEYBOARD_WILL_APPEAR);
		if(val != LuaNil.nil)
		{
			onKeyboardWillAppearCallback = val ;
		}
		val = super.getTable(ON_BACK_KEY_PRESS);
		if(val != LuaNil.nil)
		{
			onBackKeyPressCallback = val ;
		}
		
		// The keyboard listener is registered only when at least one keyboard or back-key callback
		// exists. The editor listener is attached as well, so IME_ACTION_DONE can raise the hide
		// callbacks.
		if((onKeyboardWillAppearCallback != null) ||
			   (onKeyboardDidAppearCallback != null) ||
		       (onKeyboardWillHideCallback != null) ||
		       (onKeyboardDidHideCallback != null) ||
				(onBackKeyPressCallback != null)) {
			textView.setKeyboardCallbacksListener(keyboardCallbacks);
			textView.setOnEditorActListener(editorActionListener);
		}
	}
	
	public void applyFocusSkinAndRefresh(Skin skin) {
		
		// The view's skin is reapplied right away, so a change made after initialisation becomes
		// visible.
		textView.setOnFocusSkin(skin);
		textView.applySkin();
	}
	public void applyUnfocusedSkin(Skin skin) {
		textView.setOffFocusSkin(skin);
		textView.applySkin();
	}
	
	public void applyKeyboardStyle(Object value) {
		// The value must be a String. N, P and A are compared by identity after interning, and
		// "datetime" is matched case-insensitively. Any other value leaves the current mode
		// unchanged.
		String keyboard = ((String) value).intern();
		if (keyboard == MODE_N) {
			textView.setMode(MODE_ONE);
		} else if (keyboard.equalsIgnoreCase(MODE_DATETIME)) {
			textView.setMode(MODE_THREE);
		} else if (keyboard == MODE_P) {
			textView.setMode(0);
		} else if (keyboard == MODE_A) {
			textView.setMode(MODE_TWO);
		}
	}

	private void applyPlaceholder(Object value) {
		
		Skin skin = null;
		// A placeholder skin is used only when one is stored. Otherwise applyPlaceholderSkin falls
		// back to the widget's own skin.
		Object val = super.getTable(PLACEHOLDER_SKIN);
		if(val !=LuaNil.nil) {
			skin =  ThemeManager.getSkinStyleFromObject(val);
		}
		applyPlaceholderSkin(value,skin);
		
	}
	
	private void applyPlaceholderSkin(Object value,Skin skin) {
		// The font size and colour come from the explicit placeholder skin when given. Otherwise
		// they come from the widget's off-focus skin, or from a default Skin when there is none.
		Skin parentSkin = ЅЅЅЅ0405040504050405();
		if (parentSkin == null) {
			parentSkin = new Skin();
		}
		float size = parentSkin.getFontSize();
		int color = parentSkin.getColor();
		if (skin != null) {
			textView.setPlaceHolderSkin(skin);
			size = skin.getFontSize();
			color = skin.getColor();
		}  else {
			textView.setPlaceHolderSkin(null);
		}
		textView.setPlaceHolderColor(color);
		// Below API level 8200 the placeholder is set without a font size.
		if (KonyMain.konyAPILevel < 8200) {
			textView.setPlaceHolder(value.toString());
		} else {
			textView.setPlaceHolder(value.toString(), size);
		}
	}
	
	// Set skin values for margin when we receive on configuration change
	@Override
	public void handleOrientationChange(int orientation){
		// Before the view exists there is nothing to update. After that, padding and margins are
		// recomputed from the stored values before the view handles the orientation change itself.
		if(ююю044E044E044E044E == юю044Eю044E044E044E)
			return;
		Object val1 = super.getTable(її0457її0457ї);
		if (val1 != null && val1 != LuaNil.nil) {		
			textView.setPadding(Ѕ04050405ЅЅЅЅ0405(val1, Ѿ047EѾ047EѾѾ047E));
		}
		Object val = super.getTable(ї0457їїї0457ї);
		if (val != null && val != LuaNil.nil)  {
			textView.setMargins(ЅЅ0405ЅЅЅЅ0405(val, Ѿ047EѾ047EѾѾ047E));
		}
		textView.handleOrientationChange();
	}

	@Override
	public View ЍЍЍ040DЍ040DЍЍ() {
		return textView;
	}

	@Override
	public void УУ0423УУУУУ(Object key, Object value) {
		// Maps one property change onto the live view. Branches that return early skip the final
		// refreshLayout. Margin, padding that stays in pixels, container height, height mode and
		// weight changes fall through to the refresh.
		if (ююю044E044E044E044E == юю044Eю044E044E044E) {
			return;
		}
		String keyTxt = ((String) key).intern();
		if (keyTxt == ї0457ї0457їїї && value != null && value != LuaNil.nil) {
			boolean shown = (Boolean) value;
			textView.setWidgetVisibility(с04410441044104410441сс(shown));
		}
		Object textValue = "";
		Skin placeholderSkin = null;
		if (keyTxt == TEXT) {
			// Both listeners are detached during the programmatic setText. This keeps
			// TextChangeListener from writing the text back or firing onTextChange, and keeps the
			// keyboard callbacks quiet. Each path below reattaches them.
			textView.removeTCListener(textChangeListener);
			textView.setKeyboardCallbacksListener(null);
			// Sensitive RawBytes reaches the view as a CharSequence without becoming a String.
			// This path reattaches both listeners itself before returning.
			if (value instanceof RawBytes) {
				RawBytes rawBytes = (RawBytes) value;
				if (isSensitiveText) {
					textView.setText(getCharSequenceFromRawBytes(rawBytes));
					textView.addTCListener(textChangeListener);
					if (onKeyboardWillAppearCallback != null || onKeyboardDidAppearCallback != null
							|| onKeyboardWillHideCallback != null || onKeyboardDidHideCallback != null
							|| onBackKeyPressCallback != null) {
						textView.setKeyboardCallbacksListener(keyboardCallbacks);
					}
					return;
				}
				// Non-sensitive RawBytes is decoded into a String. A nil or null value later
				// becomes the empty string.
				value = rawBytesToString(rawBytes);
			}
			if (value != LuaNil.nil && value != null) {
				textValue = value;
			}
			if (textValue instanceof String) {
				textView.setText((String) textValue);
			} else {
				textView.setText(textValue.toString());
			}
			textView.addTCListener(textChangeListener);
			if (onKeyboardWillAppearCallback != null || onKeyboardDidAppearCallback != null
					|| onKeyboardWillHideCallback != null || onKeyboardDidHideCallback != null
					|| onBackKeyPressCallback != null) {
				textView.setKeyboardCallbacksListener(keyboardCallbacks);
			}
		} else if (keyTxt == MAX_TEXT_LENGTH) {
			if (value != LuaNil.nil) {
				textView.setMaxTextLengthAllowed(((Double) value).intValue());
			}
		} else if (keyTxt == FOCUS_SKIN) {
			if (value != null && value != LuaNil.nil) {
				Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					applyFocusSkinAndRefresh(skin);
				}
			} else {
				// A nil focus skin clears the focused skin, and the view skin is reapplied without
				// it.
				applyFocusSkinAndRefresh(null);
			}
		} else if (keyTxt == ї04570457їїїї) {
			if (value != null && value != LuaNil.nil) {
				Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					applyUnfocusedSkin(skin);
				}
			} else {
				applyUnfocusedSkin(null);
			}
		} else if (keyTxt == PLACEHOLDER) {
			if (value != null && value != LuaNil.nil) {
				applyPlaceholder(value);
			}
		} else if (keyTxt == PLACEHOLDER_SKIN) {
			Object val = super.getTable(PLACEHOLDER);
			if (val != LuaNil.nil) {
				textValue = val;
			}
			if (value != null && value != LuaNil.nil) {
				placeholderSkin = ThemeManager.getSkinStyleFromObject(value);
			}
			textView.setPlaceHolderSkin(placeholderSkin);
			applyPlaceholderSkin(textValue, placeholderSkin);
		} else if (autoFilterEnabled && keyTxt == FILTER_LIST) {
			if (value != null && value != LuaNil.nil) {
				textView.updateFilter((LuaTable) value);
			}
		} else if (viewType.equals(SEARCHBOX_TYPE) && keyTxt == FILTER_LIST) {
			if (value != null && value != LuaNil.nil) {
				SearchDataAdapter.getInstance().setData((LuaTable) value);
			}
		} else if (keyTxt == TEXT_INPUT_MODE) {
			if (value != null && value != LuaNil.nil) {
				applyKeyboardStyle(value);
			}
		} else if (keyTxt == ї0457ї0457їїї) {
			if (value != null && value != LuaNil.nil) {
				boolean shown = (Boolean) value;
				textView.setWidgetVisibility(с04410441044104410441сс(shown));
			}
		} else if (keyTxt == їїї04570457її) {
			if (value != null && value != LuaNil.nil) {
				applyAlignment(value);
			}
		} else {
			// All keys other than weight are handled in this branch.
			if (keyTxt != ї045704570457їїї) {
				if (keyTxt == KEY_BOARD_STYLE) {
					if (value != null && value != LuaNil.nil) {
						int konyKeyboardStyle = ((Double) value).intValue();
						textView.setTextInputKeyBoardStyle(konyKeyboardStyle);
						textView.setKonyKeyboardStyle(konyKeyboardStyle);
					}
					return;
				}
				if (keyTxt == AUTO_CAPITALIZE) {
					if (value != null && value != LuaNil.nil) {
						int kbType = ((Double) value).intValue();
						textView.setTextInputType(kbType);
					}
					return;
				}
				if (keyTxt == ON_DONE) {
					if (value == null || value == LuaNil.nil) {
						return;
					}
					onDoneCallback = value;
					textView.setOnEditorActListener(editorActionListener);
					return;
				}
				if (keyTxt == ON_TEXT_CHANGE) {
					if (value != null && value != LuaNil.nil) {
						onTextChangeCallback = value;
					}
					return;
				}
				if (keyTxt == ї0457їїї0457ї && value != LuaNil.nil) {
					textView.setMargins(ЅЅ0405ЅЅЅЅ0405(value, Ѿ047EѾ047EѾѾ047E));
				} else if (keyTxt == її0457її0457ї && value != LuaNil.nil) {
					textView.setPadding(Ѕ04050405ЅЅЅЅ0405(value, Ѿ047EѾ047EѾѾ047E));
					// When padding is not in pixels, the view recomputes it and the method returns
					// without refreshLayout.
					if (сс0441ссс0441с() && !ѾѾѾ047EѾѾѾ.isPaddingInPixels()) {
						textView.determinePadding();
						return;
					}
				} else {
					if (keyTxt == ON_BEGIN_EDITING) {
						if (value != null && value != LuaNil.nil) {
							onBeginEditingCallback = value;
						}
						return;
					}
					if (keyTxt == ON_END_EDITING) {
						if (value != null && value != LuaNil.nil) {
							onEndEditingCallback = value;
						}
						return;
					}
					if (keyTxt == CONTENT_ALIGNMENT && value != LuaNil.nil) {
						int contentAlignment = ((Double) value).intValue();
						switch (contentAlignment) {
							case 7 : textView.setContentAlign(Gravity.LEFT|Gravity.BOTTOM);
									 break;
							case 8 : textView.setContentAlign(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
									 break;
							case 9 : textView.setContentAlign(Gravity.RIGHT|Gravity.BOTTOM);
									 break;
							case 4 : textView.setContentAlign(Gravity.LEFT|Gravity.CENTER_VERTICAL);
									 break;
							case 6 : textView.setContentAlign(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
									 break;
							case 1 : textView.setContentAlign(Gravity.LEFT|Gravity.TOP);
									 break;
							case 2 : textView.setContentAlign(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
									 break;
							case 3 : textView.setContentAlign(Gravity.RIGHT|Gravity.TOP);
									 break;
							default:
								textView.setContentAlign(Gravity.CENTER);
									 break;
						}
						return;
					}
					// A new reference or height is stored in the field either way. The height is
					// recomputed only when containerHeightMode is MODE_FOUR.
					if (keyTxt == CONTAINER_HEIGHT_REFERENCE) {
						if (value == null || value == LuaNil.nil) {
							return;
						}
						Object reference = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
						if (reference == null) {
							return;
						}
						containerHeightReference = ((Double) reference).intValue();
						Object heightMode = super.getTable(CONTAINER_HEIGHT_MODE);
						if (heightMode == LuaNil.nil || ((Double) heightMode).intValue() != MODE_FOUR) {
							return;
						}
						д0434д0434д043404340434();
					} else if (keyTxt == CONTAINER_HEIGHT) {
						if (value == null || value == LuaNil.nil) {
							return;
						}
						Object height = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
						if (height == null) {
							return;
						}
						containerHeight = ((Double) height).intValue();
						Object heightMode = super.getTable(CONTAINER_HEIGHT_MODE);
						if (heightMode == LuaNil.nil || ((Double) heightMode).intValue() != MODE_FOUR) {
							return;
						}
						д0434д0434д043404340434();
					} else {
						// Changing containerHeightMode to anything but MODE_FOUR, or clearing it,
						// turns vertical expansion off. Changing it to MODE_FOUR applies the
						// percentage height.
						if (keyTxt != CONTAINER_HEIGHT_MODE) {
							if (keyTxt == їїїї04570457ї) {
								// A table builds a new hint, a nil or null value clears the hint,
								// and any other value is ignored.
								if (value != null && value instanceof LuaTable) {
									String hint = с0441сс0441сс0441((LuaTable) value, textView.getCharacters());
									textView.setAccessibilityHint(hint);
									return;
								}
								if (value != null && value != LuaNil.nil) {
									return;
								}
								textView.setAccessibilityHint("");
								return;
							}
							if (keyTxt == AUTO_SUGGESTIONS && value != LuaNil.nil) {
								textView.setAutoSuggestions((Boolean) value);
								return;
							}
							if (keyTxt == KEYBOARD_ACTION_LABEL && value != LuaNil.nil
									|| keyTxt == KEY_BOARD_ACTION_BUTTON && value != LuaNil.nil) {
								textView.setKeypad_IME_Action(((Double) value).intValue());
								return;
							}
							if (keyTxt == SECURE_TEXT_ENTRY && value != LuaNil.nil) {
								textView.setTextModePassword((Boolean) value);
								return;
							}
							if (keyTxt == SET_VISIBLE_PASSWORD && value != LuaNil.nil) {
								Object showPasswordVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
								if (showPasswordVal != null) {
									textView.setVisiblePassword((Boolean) showPasswordVal);
								}
								return;
							}
							if (keyTxt == FORCE_SECURE_TEXT_ENTRY && value != LuaNil.nil) {
								Object forceSecureTextEntryVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
								if (forceSecureTextEntryVal != null) {
									textView.setForceMasking((Boolean) forceSecureTextEntryVal);
								}
								return;
							}
							if (keyTxt == RESTRICT_CHARACTERS_SET) {
								// A null, nil or empty value removes the character restriction.
								if (value != null && value != LuaNil.nil && value != "") {
									textView.setRestrictCharactersSet((String) value);
									return;
								}
								textView.setRestrictCharactersSet(null);
								return;
							}
							if (keyTxt == SET_IMPORTANT_FOR_AUTOFILL) {
								applyImportantForAutofill(value);
								return;
							}
							if (keyTxt == TEXT_CONTENT_TYPE) {
								applyKeyboardStyleAndHint(value);
								return;
							}
							// The keyboard callback fields were already updated in setTable. Here
							// the listeners are attached when at least one callback is set, and
							// are otherwise left as they are.
							if (keyTxt != ON_KEYBOARD_DID_HIDE && keyTxt != ON_KEYBOARD_WILL_HIDE
									&& keyTxt != ON_KEYBOARD_DID_APPEAR && keyTxt != ON_KEYBOARD_WILL_APPEAR
									&& keyTxt != ON_BACK_KEY_PRESS) {
								if (keyTxt == TEXT_COPYABLE) {
									boolean bool = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(value, 0, true);
									textView.setCopyTextViewWidgetText(bool);
									return;
								}
								// Keys this class does not handle go to the superclass
								// implementation.
								super.УУ0423УУУУУ(keyTxt, value);
								return;
							}
							if (onKeyboardWillAppearCallback == null && onKeyboardDidAppearCallback == null
									&& onKeyboardWillHideCallback == null && onKeyboardDidHideCallback == null
									&& onBackKeyPressCallback == null) {
								return;
							}
							textView.setKeyboardCallbacksListener(keyboardCallbacks);
							textView.setOnEditorActListener(editorActionListener);
							return;
						}
						if (value == null || value == LuaNil.nil
								|| ((Double) value).intValue() != MODE_FOUR) {
							textView.setVExpand(false);
						} else {
							д0434д0434д043404340434();
						}
					}
				}
			} else {
				// A weight change is applied only when setWeight has been requested before.
				if (value == null || value == LuaNil.nil || !ѾѾ047EѾѾѾѾ) {
					return;
				}
				setWeight();
			}
			textView.refreshLayout();
		}
	}
	
					/**
					 * Gaining focus always records the cursor positions. The begin-editing
					 * callback is then posted, and losing focus posts the end-editing callback.
					 * Both use message code 7, with the widget under key0 and the table from
					 * ѾѾѾ047EѾ047EѾ, when that exists, under key1.
					 */
					public class FocusChangeListener implements View.OnFocusChangeListener{
	
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							LuaTable val = null;
							Message msg;
							Bundle data;
							if(hasFocus) {
								superSetFocusStartIndex(TextBoxWidget.this, TextBoxWidget.START_INDEX, getTextBoxView(TextBoxWidget.this).getCursorValues()[0]);
								superSetFocusEndIndex(TextBoxWidget.this, TextBoxWidget.END_INDEX, getTextBoxView(TextBoxWidget.this).getCursorValues()[1]);
								if(getOnBeginEditingCallback(TextBoxWidget.this) == LuaNil.nil || getOnBeginEditingCallback(TextBoxWidget.this) == null) {
									return;
								}
								if (ѾѾѾ047EѾ047EѾ != null) {
									val = ѾѾѾ047EѾ047EѾ.buildTable(getTextBoxView(TextBoxWidget.this),Ѿ047EѾ047EѾ047EѾ, true);
								}
								msg = Message.obtain();
								msg.what = 7;
								msg.obj = getOnBeginEditingCallback(TextBoxWidget.this);
								data = new Bundle(4);
								data.putSerializable("key0", TextBoxWidget.this);
								if(val != null) {
									data.putSerializable("key1", val);
								}
							}else {
								if(getOnEndEditingCallback(TextBoxWidget.this) == LuaNil.nil || getOnEndEditingCallback(TextBoxWidget.this) == null) {
									return;
								}
								if (ѾѾѾ047EѾ047EѾ != null) {
									val = ѾѾѾ047EѾ047EѾ.buildTable(getTextBoxView(TextBoxWidget.this),Ѿ047EѾ047EѾ047EѾ, true);
								}
								msg = Message.obtain();
								msg.what = 7;
								msg.obj = getOnEndEditingCallback(TextBoxWidget.this);
								data = new Bundle(4);
								data.putSerializable("key0", TextBoxWidget.this);
								if(val != null)
									data.putSerializable("key1", val);
							}
							// Both focus messages carry the same two flags, hideProgress and
							// keepVKBOpen, set to true.
							data.putSerializable("hideProgress", true);
							data.putSerializable("keepVKBOpen", true);
							msg.setData(data);
							KonyMain.getActContext().getLuaHandler().sendMessage(msg);
						}
					}

					/**
					 * selection[1] is the start and the optional selection[2] is the end.
					 * selection[0] is not read here. Both are clamped to the stored text length,
					 * which is itself capped by maxTextLength.
					 */
					public void applySelection(Object [] selection) {

						if(ююю044E044E044E044E == юю044Eю044E044E044E){
							return;
						}
						int charLength = 0;
						Object txtLengthObject = super.getTable(TEXT);
						if(txtLengthObject != LuaNil.nil) {
							String txtLength = (txtLengthObject instanceof String ? (String)txtLengthObject : txtLengthObject.toString());
							charLength = txtLength.length();
							//now check if there is a max character length defined for the text box
							Object maxTxtLengthObj = super.getTable(MAX_TEXT_LENGTH);
							if(maxTxtLengthObj != LuaNil.nil) {
								Object maxTxtLength = CommonUtil.ЊЊ040AЊЊ040A040A040A(maxTxtLengthObj, 1);
								if(maxTxtLength != null) {
									int maxLength = ((Double)maxTxtLength).intValue();
									if(maxLength < charLength)
										charLength  = maxLength;
								}
							}
						}
						int startIndex =0;
						Object val = CommonUtil.ЊЊ040AЊЊ040A040A040A(selection[1], 1);
						if(val != null) {
							startIndex =((Double)val).intValue();  
							// A start value of 0 or below becomes 0, and a start past the text
							// becomes the text length. For example, with "hello" and maxTextLength
							// 3, charLength is 3 and a start of 4 becomes 3.
							if(startIndex > 0 ) {
								if(startIndex > charLength )
									startIndex = charLength  ;
							} else {
								startIndex = 0;
							}
						}
						
						int endIndex = startIndex;// default end index will be same as start index
						if(selection.length == 3) {							
							val = CommonUtil.ЊЊ040AЊЊ040A040A040A(selection[2], 1);
							if(val != null) {
								endIndex = ((Double)val).intValue();
							}

							// An end before the start collapses the selection onto the end, which
							// is floored at 0. For example, start 4 and end 1 give 1 and 1. An end
							// past the text is cut to charLength, so start 2 and end 10 on a
							// three-character limit give 2 and 3.
							if(endIndex < startIndex) {
								endIndex = endIndex > 0 ? endIndex : 0;
								startIndex = endIndex;
							}
							else if(endIndex > charLength) 
								endIndex = charLength ;
						} 
						// The stored indices are updated right away. The view selection is applied
						// on the main thread, because it touches the view.
						super.setTable(START_INDEX, startIndex);
						super.setTable(END_INDEX, endIndex);
						final int StartIndex = startIndex;
						final int EndIndex = endIndex;
						class  SelectionRunnable implements Runnable {
							@Override
							public void run() {
								setFocus();
								getTextBoxView(TextBoxWidget.this).setSelection(StartIndex, EndIndex);								
							}	
						}
						KonyMain.runOnMainThread(new SelectionRunnable());									
					}
					
					public class TextChangeListener implements TextWatcher {

						@Override
					     public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					     }

					     @Override
					     public void onTextChanged(CharSequence newstr, int start, int before, int count) {
					    	 Editable editable = null;
					    	 // Plain text is stored as a String. Sensitive text is copied from the
					    	 // EditText's editable into sensitiveRawText, which is created on the
					    	 // first edit, and that buffer becomes the TEXT value. editable stays
					    	 // null on the plain path, and the later rawText update runs only for
					    	 // sensitive text.
					    	 if (!isSensitiveText(TextBoxWidget.this)) {
					    		 	KonyApplication.getKonyLoggerInstance().log(0, getLogTag(), "onTextChanged new string");
					          superSetText(TextBoxWidget.this, TEXT, newstr.toString());
					    	 } else {
					    		 EditText edit = (EditText)getTextBoxView(TextBoxWidget.this).getView();
					    		 editable = edit.getText();
				    			 if(getSensitiveRawText(TextBoxWidget.this) != null) {
				    				 applyEditableToRawBytes(getSensitiveRawText(TextBoxWidget.this), editable);
				    			 } else {
				    				 char[] chars = editableToChars(editable);
				    				 setSensitiveRawText(TextBoxWidget.this, new RawBytes(chars,1007,0L));
				    			 }
				    	   	superSetSensitiveText(TextBoxWidget.this, TEXT, getSensitiveRawText(TextBoxWidget.this));
					    	 }
					    	 
					          int[] newVal;
						      newVal = getTextBoxView(TextBoxWidget.this).getCursorValues();
						      // After each edit the stored indices follow the view's cursor, and
						      // the table is written directly without the setTable override.
						      superSetStartIndex(TextBoxWidget.this, START_INDEX, newVal[0]);
						      superSetEndIndex(TextBoxWidget.this, END_INDEX, newVal[1]);
					          LuaTable cbTable = null;
					          if(ѾѾѾ047EѾ047EѾ != null) {
								  cbTable = ѾѾѾ047EѾ047EѾ.buildTable(getTextBoxView(TextBoxWidget.this),
										  Ѿ047EѾ047EѾ047EѾ, true);
							  }
							  // In debug builds, while automation is recording, each edit is
							  // reported as an enterText action that carries the new text.
							  if(KonyMain.DEBUG){
								  	if (AutomationHelper.getMode() == AutomationHelper.Mode.RECORDING) {
								  		HashMap inputParams = new HashMap<>();
								  		inputParams.put("widgetType", "textbox");
								  		inputParams.put("ActionType", "enterText");
								  
								  		JSONObject metaDataJSON = new JSONObject();
								  		try {
								  			metaDataJSON.put("text", newstr.toString());
								  		} catch (JSONException e) {
								  			e.printStackTrace();
								}
												inputParams.put("metadata", metaDataJSON);
												KonyApplication.getKonyAutomationVM()
														.вввв0432в04320432(inputParams, TextBoxWidget.this, cbTable);
											}
										}
										// fire on text change event for textbox
										if (ѾѾѾѾ047E047E047E != null && Ѿ047EѾѾ047E047E047E != null) {
											LuaTable data = new LuaTable();
											Object txtContent;
											if (isSensitiveText(TextBoxWidget.this)) {
												if (getRawText(TextBoxWidget.this) != null) {
													applyEditableToRawBytes(getRawText(TextBoxWidget.this),
															editable);
												} else {
													char[] chars = editableToChars(editable);
													setRawText(TextBoxWidget.this, (RawBytes) KonyJSVM.createJSObject("voltmx.types.RawBytes",
															new Object[]{chars}));
												}
												txtContent = getRawText(TextBoxWidget.this);
											} else {
												txtContent = newstr.toString();
											}
											data.setTable(TEXT, txtContent);

											FormContainer formControl = ѾѾѾѾ047E047E047E;
											formControl.onRowBindWithData(TextBoxWidget.this, Ѿ047EѾѾ047E047E047E,data);
										}
					          // When the view has flagged a state change and the edit replaced as
					          // many characters as it removed, the flag is cleared and
					          // onTextChange is not raised. Otherwise the callback is posted as
					          // message code 1, and key1 carries the new text as a String.
					          if( getTextBoxView(TextBoxWidget.this).stateChanged &&
									    count == before ){
					        	  getTextBoxView(TextBoxWidget.this).stateChanged = false;
					        	  return;
				        }
				        else if(getOnTextChangeCallback(TextBoxWidget.this) != null)
				        {
				           Message msg = Message.obtain();
				             msg.what = 1;
				             msg.obj = getOnTextChangeCallback(TextBoxWidget.this);
				           Bundle data = new Bundle(5);
				             data.putSerializable("key0", TextBoxWidget.this);
				             data.putSerializable("key1", newstr.toString());
					         if(cbTable != null) {
						        data.putSerializable("key2", cbTable);
					         }
				             data.putSerializable("hideProgress", true);
				             data.putSerializable("keepVKBOpen", true);
				              msg.setData(data);

				          KonyMain.getLuaHandler().sendMessage(msg);
				        }
				    }

				    @Override
				    public void afterTextChanged(Editable s)
				    {

				    }
    }

					public class EditorActionListener implements TextView.OnEditorActionListener {

						@Override
					     public boolean onEditorAction(TextView v, int action, KeyEvent event) {
					          // Any editor action other than IME_NULL posts the onDone callback.
					          // Only NEXT, and PREVIOUS on Honeycomb or later, add the flags that
					          // keep the keyboard open.
					          if( action != EditorInfo.IME_NULL ){
					             if( (getOnDoneCallback(TextBoxWidget.this) != LuaNil.nil) && getOnDoneCallback(TextBoxWidget.this) != null ){							 
					                Message msg = Message.obtain();
					                msg.what = 1;
					                msg.obj = getOnDoneCallback(TextBoxWidget.this); 
					                Bundle data = new Bundle(3);
					                data.putSerializable("key0", TextBoxWidget.this);
									if(action == EditorInfo.IME_ACTION_NEXT || (KonyMain.mSDKVersion>=Build.VERSION_CODES.HONEYCOMB
											&& action == EditorInfo.IME_ACTION_PREVIOUS)){
						                data.putSerializable("hideProgress", true);
						                data.putSerializable("keepVKBOpen", true);
									}
						            msg.setData(data);
					              KonyMain.getActContext().getLuaHandler().sendMessage(msg);
					             }                      
					          }
							  // DONE while the soft keyboard is showing raises the will-hide and
							  // did-hide callbacks, if a keyboard listener is registered. The view
							  // is then unregistered and marked hidden. Returning false leaves the
							  // action to the default handling.
							  if (action==EditorInfo.IME_ACTION_DONE && getTextBoxView(TextBoxWidget.this ).mKeyboardStatus == getTextBoxView(TextBoxWidget.this ).SOFT_KEYBOARD_VISIBLE) {
								  if (getTextBoxView(TextBoxWidget.this ).keyboardCallbacksListener != null) {
									  getKeyboardCallbacks(TextBoxWidget.this).ЕЕ0415Е0415Е0415Е();
									  getKeyboardCallbacks(TextBoxWidget.this).ЕЕЕ04150415Е0415Е();
								  }
								  KonyMain.removeVKeyboardCallbackListener(getTextBoxView(TextBoxWidget.this));
								  getTextBoxView(TextBoxWidget.this).mKeyboardStatus = getTextBoxView(TextBoxWidget.this).SOFT_KEYBOARD_HIDDEN;
							  }
					          return false;
					    }

					}

					public class KeyboardCallbacks implements KonyTextView2.KeyboardCallbacks {
						/**
						 * Callbacks that are not Function instances are logged and skipped. Others
						 * are posted as message code 1, with the widget under key0.
						 */
						private void raiseCallback(Object callback, String name) {
							if (!(callback instanceof Function)) {
								KonyApplication.getKonyLoggerInstance().log(0, getLogTag(), name + " callback is not a function instance");
								return;
							}
							KonyApplication.getKonyLoggerInstance().log(0, getLogTag(), "raised keyboard callback " + name);
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = callback;
							Bundle data = new Bundle(1);
							data.putSerializable("key0", TextBoxWidget.this);
							data.putSerializable("hideProgress", true);
							data.putSerializable("keepVKBOpen", true);
							msg.setData(data);
							KonyMain.getLuaHandler().sendMessage(msg);
						}

						@Override
						public void Е04150415Е0415Е0415Е() {
							raiseCallback(getOnKeyboardWillAppearCallback(TextBoxWidget.this), "about to open");
						}

						@Override
						public void Е0415Е04150415Е0415Е() {
							raiseCallback(getOnKeyboardDidAppearCallback(TextBoxWidget.this), "opened");
						}

						@Override
						public void Е0415ЕЕ0415Е0415Е() {
							raiseCallback(getOnBackKeyPressCallback(TextBoxWidget.this), "back key pressed");
						}

						@Override
						public void ЕЕ0415Е0415Е0415Е() {
							raiseCallback(getOnKeyboardWillHideCallback(TextBoxWidget.this), "about to close");
						}

						@Override
						public void ЕЕЕ04150415Е0415Е() {
							raiseCallback(getOnKeyboardDidHideCallback(TextBoxWidget.this), "closed");
						}
					}

				@Override
				public String нннн043Dннн(String methodName,boolean isUnique) {
					// A new UUID is made on the first call and whenever the requested method name
					// differs from the last one recorded. Repeated calls for the same name return
					// the same id.
					if((null == uuid) || (!AutomationHelper.lastMethodName.equals(methodName))) {
						uuid = UUID.randomUUID().toString();
						AutomationHelper.lastMethodName = methodName;
					}
					return uuid;
				}

				@Override
				public void с04410441ссс0441с(Object skinId) {
					// Each skin-change hook below applies its converted skin as the unfocused
					// skin, and only once the view exists.
					if( ююю044E044E044E044E == ю044E044Eю044E044E044E)
					applyUnfocusedSkin(Ѕ0405ЅЅ0405040504050405(skinId));
				}

				@Override
				public void с0441с04410441с0441с(Object skinId,int hexColor,Object viewName ) {
					if( ююю044E044E044E044E == ю044E044Eю044E044E044E)
					applyUnfocusedSkin(ЅЅ040504050405Ѕ04050405((int[]) skinId,hexColor,(float[]) viewName));
				}

				@Override
				public void сс04410441сс0441с(Object skinId) {
				if( ююю044E044E044E044E == ю044E044Eю044E044E044E)
				applyUnfocusedSkin(ЅЅЅ04050405040504050405(skinId));
				}
				
				@Override
				public String[] с0441сссс0441с() {
					// The text box's own event keys are merged with those the superclass reports.
					String[] keys = {ON_DONE,ON_BEGIN_EDITING,ON_END_EDITING,ON_TEXT_CHANGE};
					keys = CommonUtil.Њ040A040AЊЊЊ040A040A(keys, super.с0441сссс0441с());

					return keys;
				}
				
				
				@Override
				public void ссс04410441с0441с(Object skinId,int hexColor,Object viewName ) {
					if( ююю044E044E044E044E == ю044E044Eю044E044E044E)
					applyUnfocusedSkin(ЅЅ0405Ѕ0405040504050405((int[]) skinId,hexColor,(float[]) viewName));
					
					}
				
				@Override
				public void с0441с0441сс0441с(Object skinId) {
					if( ююю044E044E044E044E == ю044E044Eю044E044E044E)
					applyUnfocusedSkin(Ѕ0405Ѕ04050405Ѕ04050405(skinId));
					
					}
				
				@Override
				public void с0441сс0441с0441с(Object skinId) {
					if( ююю044E044E044E044E == ю044E044Eю044E044E044E)
					applyUnfocusedSkin(Ѕ0405Ѕ04050405040504050405(skinId));
					}
				
				@Override
				public void ссс044104410441сс(Object blurAmount) {
					super.ссс044104410441сс(blurAmount);
					// Blur is applied only when enabled and positive, and is capped at 100. When
					// blur is disabled or negative, the amount is reset to 0 and the blur is
					// removed.
					if(ѾѾ047EѾ047E047EѾ && Ѿ047E047EѾ047E047EѾ > 0.0F ) {
						if( Ѿ047E047EѾ047E047EѾ > 100.0F) {
							Ѿ047E047EѾ047E047EѾ = 100.0F;
						}
						textView.setBlurOnWidget(Ѿ047E047EѾ047E047EѾ,ѣѣѣ0463ѣѣѣѣ());
					} else if(!ѾѾ047EѾ047E047EѾ || Ѿ047E047EѾ047E047EѾ < 0.0F ) {
						Ѿ047E047EѾ047E047EѾ = 0.0F;
						textView.removeBlurOnWidget();
					}
					
				}
				
				@Override
				public boolean сс04410441с0441с0441() {
					return true;
				}
				

				@Override
				public void ё0451ё04510451045104510451(int height) {
					// A fixed height replaces vertical expansion, and the layout is refreshed so
					// the change shows.
					if( ююю044E044E044E044E == ю044E044Eю044E044E044E){
						textView.setVExpand(false);
						textView.setHeight(height);
						textView.refreshLayout();
					 }
					}

				@Override
				public void У04230423УУУУУ(int cWidth) {
					if( ююю044E044E044E044E == ю044E044Eю044E044E044E){
						textView.setHExpand(false);
						textView.setWidth(cWidth);
						textView.refreshLayout();
					 }
					}

				@Override
				public void д0434д0434д043404340434() {
					int displaySize;
					// The height is the chosen display dimension times containerHeight divided by
					// 100, in integer arithmetic. For example, a width of 1080 at 50 gives 540. A
					// zero or negative percentage, or a reference other than 1 or 2, leaves the
					// height alone.
					if( containerHeightReference != 1) {
						if(containerHeightReference != 2 || containerHeight <= 0) {
							return;
						}
						displaySize = KonyMain.getActContext().getDisplayWidth();
					} else {
						if(containerHeight <= 0) {
							return;
						}
						displaySize = KonyMain.getActContext().getDisplayHeight();
					}
																
					textView.setHeight(displaySize*containerHeight/100);
					
				}

				public boolean hasOnDoneCallback() {
					return onDoneCallback != null;
				}
				
				public boolean isSearchBox() {
					return viewType.equals(TextBoxWidget.SEARCHBOX_TYPE);
				}
				
				private void setupSearchBoxClick() {
					EditText searchBoxEditableView = (EditText)textView.getTextView();
					
					if(searchBoxEditableView != null) {
						// The field is made non-focusable so a tap does not give it focus. The
						// click listener opens the activity's search box instead.
						searchBoxEditableView.setFocusable(false);
						searchBoxEditableView.setOnClickListener(new SearchBoxClickListener());
						
					}
				}
				
				class SearchBoxClickListener implements View.OnClickListener {
					@Override
					public void onClick(View v) {
						KonyMain konyMain = KonyMain.getActContext();
						if(konyMain != null) {
							konyMain.showSearchBox();
						}
					}
				}

	@Override
	public void cleanup() {
		super.cleanup();
		if(textView != null) {
			// The text-change listener is removed first, so the clean-up steps that follow do not
			// feed edits back into the table.
			textView.removeTCListener(textChangeListener);
			
			Object txt;
			// Sensitive text is cleared and dropped from the table. Plain text is saved from the
			// view's current characters, so a later initTextView can restore it.
			if(isSensitiveText) {
				txt = super.getTable(TEXT);				
				if ( txt instanceof RawBytes) 
					((RawBytes)txt).clear();
				super.setTable(TEXT, LuaNil.nil);
			} else {
				txt = textView.getCharacters();
				if(txt != null)
					super.setTable(TEXT,txt);
				else 
					super.setTable(TEXT, LuaNil.nil);
			}
			
			textView.setOnFocusChangeListener(null);
			if(viewType.equals(TextBoxWidget.SEARCHBOX_TYPE)) {
				SearchDataAdapter.getInstance().cleanLuaWidget(this);
			}
			// Both sensitive buffers are cleared and released, and the view is asked to clean up
			// its own sensitive data.
			if(isSensitiveText) {
    			if( sensitiveRawText != null)  {
					sensitiveRawText.clear();
					sensitiveRawText = null;
    			}
				
				if( rawText != null ) {
					rawText.clear();
					rawText = null;
				}
				textView.cleanUpSensitiveData();
			}
			textView.setKeyboardCallbacksListener(null);
			textView.setOnEditorActListener(null);
			textView.cleanup();
			textView = null;
            super.setTable(START_INDEX,null);
            super.setTable(END_INDEX,null);
		}	
		// Returning to the uninitialised state makes the next getWidget call run initTextView
		// again.
		ююю044E044E044E044E = юю044Eю044E044E044E; 
		
	}

	/**
	 * Writes to the base table without this class's setTable override. The static superSet helpers
	 * rely on this.
	 */
	private void superSetTable(Object key, Object value) {
		super.setTable(key, value);
	}
}
