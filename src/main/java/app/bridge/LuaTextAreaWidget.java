/*
 * Backs a multi-line text input widget for a script runtime: property values live in the widget's
 * key-value table, and a KonyTextView2 is built from them on demand. The three-table constructor
 * copies known keys from the basic, layout and platform tables into that table. getWidget calls
 * createTextView, which reads the table back and configures the view; from then on the text
 * watcher, focus listeners and keyboard callbacks post the stored script callbacks as Messages to
 * KonyMain's Lua handler. Once the view is built, setTable stores each value and passes it on, and
 * УУ0423УУУУУ maps keys to view calls. When isSensitiveText converts to true, text is held as
 * RawBytes instead of a String and is cleared on cleanup.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.KonyTextView2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class LuaTextAreaWidget extends LuaWidget {

	/**
	 * These key fields are plain static strings initialised from literals, so they are interned;
	 * getTable, setTable and УУ0423УУУУУ compare keys to them with ==, so a key field reassigned
	 * to a string that is not interned would no longer match any incoming key.
	 */
	public static String autoSuggestionsKey = "autoSuggestions";
	public static String textKey = "text";
	public static String onTextChangeKey = "onTextChange";
	public static String autoResizeKey = "autoResize";
	public static final String passwordModeValue = "P";
	public static String onKeyboardWillHideKey = "onKeyboardWillHide";
	public static String keyBoardStyleKey = "keyBoardStyle";
	public static String textCopyableKey = "textCopyable";
	public static String onBeginEditingKey = "onBeginEditing";
	public static final String alphaModeValue = "A";
	public static String onBackKeyPressKey = "onBackKeyPress";
	public static String autoCapitalizeKey = "autoCapitalize";
	public static String contentAlignmentKey = "contentAlignment";
	public static String onKeyboardWillAppearKey = "onKeyboardWillAppear";
	public static String textInputModeKey = "textInputMode";
	public static String isSensitiveTextKey = "isSensitiveText";
	public static String onEndEditingKey = "onEndEditing";
	public static final String datetimeModeValue = "datetime";
	public static String onDoneKey = "onDone";
	public static String setImportantForAutofillKey = "setImportantForAutofill";
	private static final String logTag = "LuaTextArea2";
	public static String onKeyboardDidAppearKey = "onKeyboardDidAppear";
	public static String placeholderKey = "placeholder";
	public static String textContentTypeKey = "textContentType";
	public static String placeholderSkinKey = "placeholderSkin";
	public static final String numericModeValue = "N";
	public static String onKeyboardDidHideKey = "onKeyboardDidHide";
	public static String secureTextEntryKey = "secureTextEntry";
	public static String numberOfVisibleLinesKey = "numberOfVisibleLines";
	public static String maxTextLengthKey = "maxTextLength";
	public static String restrictCharactersSetKey = "restrictCharactersSet";
	/**
	 * Stays null until createTextView runs and is set back to null by cleanup. Every method that
	 * calls textView without its own null check is guarded by the ююю044E044E044E044E state
	 * comparison.
	 */
	private KonyTextView2 textView = null;
	/**
	 * Each callback field below holds the raw value read from the property table, not a checked
	 * Function. A null field means the key was never set. The editing and done listeners also
	 * treat LuaNil.nil as absent, while KeyboardCallbackListener drops any value that is not a
	 * Function.
	 */
	private Object onDoneCallback = null;
	private Object onBeginEditingCallback = null;
	private Object onEndEditingCallback = null;
	private Object onKeyboardDidHideCallback;
	private Object onTextChangeCallback;
	/**
	 * In bytes mode, textBytes is the RawBytes instance stored under textKey and is updated in
	 * place as the user types. secureBytes is a separate RawBytes built through KonyJSVM and is
	 * only sent in row-bind events. cleanup clears both and sets them to null.
	 */
	private RawBytes textBytes;
	private RawBytes secureBytes;
	private Object onKeyboardWillAppearCallback;
	private Object onKeyboardWillHideCallback;
	private Object onBackKeyPressCallback;
	private Object didAppearCallback;
	private ParentContainer formContainer;
	private FormContainer parentContainer;
	private LuaTable primaryTable;
	private LuaTable secondaryTable;
	private LuaTable tertiaryTable;
	/**
	 * Set only by the three-table constructor from isSensitiveText, and copied by the copy
	 * constructor. It decides whether text is stored and shown as RawBytes or as a String
	 * throughout the class.
	 */
	private boolean bytesMode = false;
	public View.OnFocusChangeListener focusLostListener = new FocusLostListener();
	private TextWatcher textChangeWatcher = new TextChangeWatcher();
	private View.OnFocusChangeListener focusChangeNotifier = new FocusChangeNotifier();
	private String automationId = null;
	private KonyTextView2.KeyboardCallbacks keyboardCallbacks = new KeyboardCallbackListener();

	public LuaTextAreaWidget(LuaTable luaTable) {
		// Unlike the three-table constructor, this one copies no keys itself, and bytesMode stays
		// false.
		super(luaTable, WidgetTypeIds.defaults());
	}

	public LuaTextAreaWidget(LuaTable basicConfig, LuaTable layoutConfig, LuaTable platformConfig) {
		// The second argument is the combined entry count of the three tables, with a null table
		// counting as zero. For example, 4 basic entries, no layout table and 2 platform entries
		// give 4 + 0 + 2 = 6.
		super(0, (basicConfig != null ? basicConfig.map.size() : 0) + (layoutConfig != null ? layoutConfig.map.size() : 0) + (platformConfig != null ? platformConfig.map.size() : 0), 1.0F, true);
		this.primaryTable = basicConfig;
		this.secondaryTable = layoutConfig;
		this.tertiaryTable = platformConfig;
        // Every copy below goes through super.setTable, not the override in this class. The
        // override's RawBytes cloning, callback-field updates and view forwarding are therefore
        // skipped while the widget is being built. A key is copied only when its value is not
        // LuaNil.nil, so absent keys stay absent rather than being stored as nil.
        Object value;
        if (platformConfig != null) {
            value = platformConfig.getTable(placeholderSkinKey);
            if (value != LuaNil.nil) {
                super.setTable(placeholderSkinKey, value);
            }

            value = platformConfig.getTable(onBeginEditingKey);
            if (value != LuaNil.nil) {
                super.setTable(onBeginEditingKey, value);
            }

            value = platformConfig.getTable(onEndEditingKey);
            if (value != LuaNil.nil) {
                super.setTable(onEndEditingKey, value);
            }

            value = platformConfig.getTable(autoSuggestionsKey);
            if (value != LuaNil.nil) {
                super.setTable(autoSuggestionsKey, value);
            }

            value = platformConfig.getTable(onKeyboardDidHideKey);
            if (value != LuaNil.nil) {
                super.setTable(onKeyboardDidHideKey, value);
            }

            value = platformConfig.getTable(onKeyboardWillHideKey);
            if (value != LuaNil.nil) {
                super.setTable(onKeyboardWillHideKey, value);
            }

            value = platformConfig.getTable(onKeyboardDidAppearKey);
            if (value != LuaNil.nil) {
                super.setTable(onKeyboardDidAppearKey, value);
            }

            value = platformConfig.getTable(onKeyboardWillAppearKey);
            if (value != LuaNil.nil) {
                super.setTable(onKeyboardWillAppearKey, value);
            }

            value = platformConfig.getTable(onBackKeyPressKey);
            if (value != LuaNil.nil) {
                super.setTable(onBackKeyPressKey, value);
            }

            value = platformConfig.getTable(textContentTypeKey);
            if (value != LuaNil.nil) {
                super.setTable(textContentTypeKey, value);
            }

            value = platformConfig.getTable(textCopyableKey);
            if (value != LuaNil.nil) {
                super.setTable(textCopyableKey, value);
            }
        } else {
            // A missing platform table is replaced by an empty one, so ѣ046304630463ѣѣѣѣ and the
            // whole-table store at the end of the constructor never receive null.
            platformConfig = new LuaTable(0, 0);
        }

		// basicConfig must not be null: unlike the other two tables, it is read here without a
		// check.
		super.setTable(LuaWidget.її0457їїїї, basicConfig.getTable(її0457їїїї));
		super.ѣ046304630463ѣѣѣѣ(basicConfig, layoutConfig, platformConfig);
        value = basicConfig.getTable(ї04570457їїїї);
        if (value != LuaNil.nil) {
            super.setTable(ї04570457їїїї, value);
        }

        value = basicConfig.getTable(їїї0457їїї);
        if (value != LuaNil.nil) {
            super.setTable(їїї0457їїї, value);
        }

        value = basicConfig.getTable(textKey);
        if (value != LuaNil.nil) {
            super.setTable(textKey, value);
        }

        value = basicConfig.getTable(maxTextLengthKey);
        if (value != LuaNil.nil) {
            super.setTable(maxTextLengthKey, value);
        }

        value = basicConfig.getTable(textInputModeKey);
        if (value != LuaNil.nil) {
            super.setTable(textInputModeKey, value);
        } else {
            // With no textInputMode given, "A" is stored; createTextView passes it to setTextMode,
            // which picks mode 2.
            super.setTable(textInputModeKey, "A");
        }

        value = basicConfig.getTable(keyBoardStyleKey);
        if (value != LuaNil.nil) {
            super.setTable(keyBoardStyleKey, value);
        }

        value = basicConfig.getTable(ї0457ї0457їїї);
        if (value != LuaNil.nil) {
            super.setTable(ї0457ї0457їїї, value);
        } else {
            // This key is the one setVisibility writes; when it is absent it is stored as true, so
            // the widget starts out visible.
            super.setTable(ї0457ї0457їїї, true);
        }

        value = basicConfig.getTable(secureTextEntryKey);
        if (value != LuaNil.nil) {
            super.setTable(secureTextEntryKey, value);
        }

        value = basicConfig.getTable(onDoneKey);
        if (value != LuaNil.nil) {
            super.setTable(onDoneKey, value);
        }

        value = basicConfig.getTable(onTextChangeKey);
        if (value != LuaNil.nil) {
            super.setTable(onTextChangeKey, value);
        }

        value = basicConfig.getTable(numberOfVisibleLinesKey);
        if (value != LuaNil.nil) {
            super.setTable(numberOfVisibleLinesKey, value);
        }

        value = basicConfig.getTable(autoResizeKey);
        if (value != LuaNil.nil) {
            super.setTable(autoResizeKey, value);
        }

        value = basicConfig.getTable(autoCapitalizeKey);
        if (value != LuaNil.nil) {
            super.setTable(autoCapitalizeKey, value);
        }

        value = basicConfig.getTable(placeholderKey);
        if (value != LuaNil.nil) {
            super.setTable(placeholderKey, value);
        }

        value = basicConfig.getTable(їїїї04570457ї);
        if (value != LuaNil.nil) {
            super.setTable(їїїї04570457ї, value);
        }

        value = basicConfig.getTable("shadowDepth");
        if (value != LuaNil.nil) {
            super.setTable("shadowDepth", value);
        }

        value = basicConfig.getTable("shadowType");
        if (value != LuaNil.nil) {
            super.setTable("shadowType", value);
        }

        value = basicConfig.getTable(restrictCharactersSetKey);
        if (value != LuaNil.nil) {
            super.setTable(restrictCharactersSetKey, value);
        }

        value = basicConfig.getTable(її045704570457її);
        if (value != LuaNil.nil) {
            super.setTable(її045704570457її, value);
        }

        value = basicConfig.getTable(isSensitiveTextKey);
        Object converted;
        if (value != LuaNil.nil) {
            super.setTable(isSensitiveTextKey, value);
            // A non-null result of the conversion is cast to Boolean and becomes bytesMode. A null
            // result leaves bytesMode false, and the text copied earlier stays a String.
            converted = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
            if (converted != null) {
                this.bytesMode = (Boolean)converted;
            }

            // sensitive text is kept as RawBytes instead of a String
            converted = basicConfig.getTable(textKey);
            // The text was already stored above as given; in bytes mode a String value is replaced
            // here by a RawBytes built from its characters. That RawBytes also becomes textBytes,
            // so later typing updates the same instance. A value that is already RawBytes is left
            // as stored.
            if (this.bytesMode && converted instanceof String) {
                char[] chars = ((String)converted).toCharArray();
                RawBytes bytes = new RawBytes(chars, 1007, 0L);
                this.textBytes = bytes;
                super.setTable(textKey, bytes);
            }
        }

        value = basicConfig.getTable(setImportantForAutofillKey);
        if (value != LuaNil.nil) {
            super.setTable(setImportantForAutofillKey, value);
        }

        if (layoutConfig != null) {
            value = layoutConfig.getTable(їїї04570457її);
            if (value != LuaNil.nil) {
                super.setTable(їїї04570457її, value);
            }

            value = layoutConfig.getTable(contentAlignmentKey);
            if (value != LuaNil.nil) {
                super.setTable(contentAlignmentKey, value);
            }

            value = layoutConfig.getTable(її0457її0457ї);
            if (value != LuaNil.nil) {
                super.setTable(її0457її0457ї, value);
            }

            value = layoutConfig.getTable(ї0457їїї0457ї);
            if (value != LuaNil.nil) {
                super.setTable(ї0457їїї0457ї, value);
            }

            value = layoutConfig.getTable(ї0457ї0457ї0457ї);
            if (value != LuaNil.nil) {
                super.setTable(ї0457ї0457ї0457ї, value);
            }

            value = layoutConfig.getTable(їїї0457ї0457ї);
            if (value != LuaNil.nil) {
                super.setTable(їїї0457ї0457ї, value);
            }

            value = layoutConfig.getTable(ї045704570457їїї);
            if (value != LuaNil.nil) {
                super.setTable(ї045704570457їїї, value);
            }

            value = layoutConfig.getTable(їїїї0457її);
            if (value != LuaNil.nil) {
                super.setTable(їїїї0457її, value);
            }
        }

        // The platform table, or the empty one created above, is stored whole under її0457ї0457її
        // in addition to the single keys copied from it.
        if (platformConfig != null) {
            super.setTable(її0457ї0457її, platformConfig);
        }

	}

    /**
     * The new Vector and Hashtable copy only references, except that a RawBytes text is cloned so
     * it is not shared with the source. textView stays null here, so the clone builds its own view on
     * first getWidget.
     */
    public LuaTextAreaWidget(LuaTextAreaWidget widgetsADK) {
        this.list = new Vector(widgetsADK.list);
        this.map = new Hashtable(widgetsADK.map);
        this.ѾѾѾѾ047E047EѾ = widgetsADK.ѾѾѾѾ047E047EѾ;
        this.bytesMode = widgetsADK.bytesMode;
        Object sharedText = super.getTable(textKey);
        if (sharedText instanceof RawBytes) {
            super.setTable(textKey, (RawBytes)((RawBytes)sharedText).clone());
        }
    }

	/**
	 * Runs on every text change of the view. It first mirrors the new text into the property
	 * table, then sends row-bind data to the containers, then builds an optional context table,
	 * then records automation data in debug builds, and finally posts onTextChange.
	 */
	public class TextChangeWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			LuaTable loggerObj = null;
			Editable contentBytes = null;
			// Outside bytes mode the text is logged and stored as a new String on each change. In
			// bytes mode the view's Editable is written into textBytes in place, or a new RawBytes
			// is created on the first change. super.setTable is used so the override does not
			// clone the value or push it back into the view.
			if (!LuaTextAreaWidget.this.bytesMode) {
				KonyApplication.getKonyLoggerInstance().log(0, logTag,
						"onTextChanged new string" + charSequence.toString());
				LuaTextAreaWidget.super.setTable(LuaTextAreaWidget.textKey, charSequence.toString());
			} else {
				contentBytes = ((EditText)LuaTextAreaWidget.this.textView.getView()).getText();
				if (LuaTextAreaWidget.this.textBytes != null) {
					TextBoxWidget.applyEditableToRawBytes(LuaTextAreaWidget.this.textBytes, contentBytes);
				} else {
					char[] chars = TextBoxWidget.editableToChars(contentBytes);
					LuaTextAreaWidget.this.textBytes = new RawBytes(chars, 1007, 0L);
				}

				LuaTextAreaWidget.super.setTable(LuaTextAreaWidget.textKey, LuaTextAreaWidget.this.textBytes);
			}
			// Row data is sent only when сс0441ссс0441с() returns true and both containers have
			// been set through н043D043Dн043Dннн. In bytes mode the event carries secureBytes, a
			// separate RawBytes updated from the same Editable, rather than textBytes itself.
			if (LuaTextAreaWidget.this.сс0441ссс0441с() && LuaTextAreaWidget.this.parentContainer != null
					&& LuaTextAreaWidget.this.formContainer != null) {
				LuaTable eventDataWidget = new LuaTable();
				String optionFlag = LuaTextAreaWidget.textKey;
				Object eventValue;
				if (LuaTextAreaWidget.this.bytesMode) {
					if (LuaTextAreaWidget.this.secureBytes != null) {
						TextBoxWidget.applyEditableToRawBytes(LuaTextAreaWidget.this.secureBytes,
								contentBytes);
					} else {
						char[] chars = TextBoxWidget.editableToChars(contentBytes);
						LuaTextAreaWidget.this.secureBytes = (RawBytes)KonyJSVM
								.createJSObject("voltmx.types.RawBytes", new Object[]{chars});
					}

					eventValue = LuaTextAreaWidget.this.secureBytes;
				} else {
					eventValue = charSequence.toString();
				}

				eventDataWidget.setTable(optionFlag, eventValue);
				LuaTextAreaWidget.this.parentContainer.onRowBindWithData(LuaTextAreaWidget.this,
						LuaTextAreaWidget.this.formContainer, eventDataWidget);
			}

			// The context table is built only when ѾѾѾ047EѾ047EѾ is non-null. When built, it is
			// added to the onTextChange bundle as key2 and passed to the automation recorder.
			if (LuaTextAreaWidget.this.ѾѾѾ047EѾ047EѾ != null) {
				loggerObj = LuaTextAreaWidget.this.ѾѾѾ047EѾ047EѾ
						.buildTable(LuaTextAreaWidget.this.textView, LuaTextAreaWidget.this.Ѿ047EѾ047EѾ047EѾ, true);
			}

			// Automation recording runs only in debug builds while AutomationHelper is in
			// RECORDING mode. It logs an "enterText" action with the full current text as JSON
			// metadata. A JSONException is printed and the action is still recorded.
			if (KonyMain.DEBUG) {
				if (AutomationHelper.getMode() == AutomationHelper.Mode.RECORDING) {
					HashMap eventDataWidget1 = new HashMap();
					eventDataWidget1.put("widgetType", "textarea");
					eventDataWidget1.put("ActionType", "enterText");
					JSONObject metadata = new JSONObject();

					try {
						metadata.put("text", charSequence.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					eventDataWidget1.put("metadata", metadata);
					KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventDataWidget1, LuaTextAreaWidget.this, loggerObj);
				}
			}

			// a change caused by a state switch is swallowed once
			if (!LuaTextAreaWidget.this.textView.stateChanged || count != before) {
				// The message carries the widget as key0 and the full new text as a String in
				// key1. The hideProgress and keepVKBOpen flags are both true. If no onTextChange
				// callback is stored, nothing is posted, but the stateChanged flag is still
				// handled by the check above.
				if (LuaTextAreaWidget.this.onTextChangeCallback != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = LuaTextAreaWidget.this.onTextChangeCallback;
					Bundle values = new Bundle(5);
					values.putSerializable("key0", LuaTextAreaWidget.this);
					values.putSerializable("key1", charSequence.toString());
					if (loggerObj != null) {
						values.putSerializable("key2", loggerObj);
					}

					values.putSerializable("hideProgress", true);
					values.putSerializable("keepVKBOpen", true);
					msg.setData(values);
					KonyMain.getLuaHandler().sendMessage(msg);
				}

			} else {
				LuaTextAreaWidget.this.textView.stateChanged = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	}

	/**
	 * Installed only when onDone is set. It posts onDoneCallback each time the view loses focus
	 * and ignores focus gains. The bundle holds the widget as key0 and, when ѾѾѾ047EѾ047EѾ is
	 * non-null, a context table as key1.
	 */
	public class FocusLostListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (!hasFocus) {
				if (LuaTextAreaWidget.this.onDoneCallback != LuaNil.nil) {
					LuaTable contextTable = null;
					if (LuaTextAreaWidget.this.ѾѾѾ047EѾ047EѾ != null) {
						contextTable = LuaTextAreaWidget.this.ѾѾѾ047EѾ047EѾ
								.buildTable(LuaTextAreaWidget.this.textView, LuaTextAreaWidget.this.Ѿ047EѾ047EѾ047EѾ,
										true);
					}

					Message message = Message.obtain();
					message.what = 1;
					message.obj = LuaTextAreaWidget.this.onDoneCallback;
					Bundle bundle = new Bundle(2);
					bundle.putSerializable("key0", LuaTextAreaWidget.this);
					if (contextTable != null) {
						bundle.putSerializable("key1", contextTable);
					}

					message.setData(bundle);
					KonyMain.getActContext();
					KonyMain.getLuaHandler().sendMessage(message);
				}

			}
		}
	}

	public class KeyboardCallbackListener implements KonyTextView2.KeyboardCallbacks {
		/**
		 * Any value that is not a Function, including null and LuaNil.nil, is only logged and
		 * nothing is posted. A Function is posted with the widget as key0 and the hideProgress and
		 * keepVKBOpen flags. This is why the callback fields can hold any table value without a
		 * further check.
		 */
		private void notifyCallback(Object callback, String eventName) {
			if (!(callback instanceof Function)) {
				StringBuffer text = new StringBuffer(eventName);
				text.append(" callback is not a function instance");
				KonyApplication.getKonyLoggerInstance().log(0, "LuaTextArea2", text.toString());
			} else {
				StringBuffer text = new StringBuffer("raised keyboard callback ");
				text.append(eventName);
				KonyApplication.getKonyLoggerInstance().log(0, "LuaTextArea2", text.toString());
				Message message = Message.obtain();
				message.what = 1;
				message.obj = callback;
				Bundle bundle = new Bundle(1);
				bundle.putSerializable("key0", LuaTextAreaWidget.this);
				bundle.putSerializable("hideProgress", true);
				bundle.putSerializable("keepVKBOpen", true);
				message.setData(bundle);
				KonyMain.getLuaHandler().sendMessage(message);
			}
		}

		/**
		 * Each override below forwards one stored keyboard callback field to notifyCallback,
		 * together with the label used in its log line.
		 */
		@Override
		public void Е04150415Е0415Е0415Е() {
			this.notifyCallback(LuaTextAreaWidget.this.onKeyboardWillAppearCallback, "about to open");
		}

		@Override
		public void Е0415Е04150415Е0415Е() {
			this.notifyCallback(LuaTextAreaWidget.this.didAppearCallback, "opened");
		}

		@Override
		public void Е0415ЕЕ0415Е0415Е() {
			this.notifyCallback(LuaTextAreaWidget.this.onBackKeyPressCallback, "back key pressed");
		}

		@Override
		public void ЕЕ0415Е0415Е0415Е() {
			this.notifyCallback(LuaTextAreaWidget.this.onKeyboardWillHideCallback, "about to close");
		}

		@Override
		public void ЕЕЕ04150415Е0415Е() {
			this.notifyCallback(LuaTextAreaWidget.this.onKeyboardDidHideCallback, "closed");
		}
	}

	/**
	 * A focus gain posts onBeginEditingCallback and a focus loss posts onEndEditingCallback. The
	 * method returns without posting when the matching callback is null or LuaNil.nil. The context
	 * table is built only when ѾѾѾ047EѾ047EѾ exists and at least one of the two callbacks is set,
	 * so it may be built and then not used.
	 */
	public class FocusChangeNotifier implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			LuaTable contextTable = null;
			if (LuaTextAreaWidget.this.ѾѾѾ047EѾ047EѾ != null && (LuaTextAreaWidget.this
					.onBeginEditingCallback != LuaNil.nil && LuaTextAreaWidget.this.onBeginEditingCallback != null
					|| LuaTextAreaWidget.this.onEndEditingCallback != LuaNil.nil
					&& LuaTextAreaWidget.this.onEndEditingCallback != null)) {
				contextTable = LuaTextAreaWidget.this.ѾѾѾ047EѾ047EѾ
						.buildTable(LuaTextAreaWidget.this.textView, LuaTextAreaWidget.this.Ѿ047EѾ047EѾ047EѾ,
								true);
			}

			Message message;
			Bundle msg;
			if (hasFocus) {
				if (LuaTextAreaWidget.this.onBeginEditingCallback != LuaNil.nil
						&& LuaTextAreaWidget.this.onBeginEditingCallback != null) {
					message = Message.obtain();
					message.what = 7;
					message.obj = LuaTextAreaWidget.this.onBeginEditingCallback;
					msg = new Bundle(4);
					msg.putSerializable("key0", LuaTextAreaWidget.this);
					if (contextTable != null) {
						msg.putSerializable("key1", contextTable);
					}
				} else {
					return;
				}
			} else {
				if (LuaTextAreaWidget.this.onEndEditingCallback == LuaNil.nil
						|| LuaTextAreaWidget.this.onEndEditingCallback == null) {
					return;
				}

				message = Message.obtain();
				message.what = 7;
				message.obj = LuaTextAreaWidget.this.onEndEditingCallback;
				msg = new Bundle(4);
				msg.putSerializable("key0", LuaTextAreaWidget.this);
				if (contextTable != null) {
					msg.putSerializable("key1", contextTable);
				}
			}

			msg.putSerializable("hideProgress", true);
			msg.putSerializable("keepVKBOpen", true);
			message.setData(msg);
			KonyMain.getActContext();
			KonyMain.getLuaHandler().sendMessage(message);
		}
	}

	/**
	 * The stored placeholderSkin value is turned into a Skin. When it is LuaNil.nil, null is
	 * passed on, and setPlaceholderWithSkin then falls back to the base skin's font size and
	 * colour.
	 */
	private void applyPlaceholder(Object placeholder) {
		Object skinValue = super.getTable(placeholderSkinKey);
		Skin skin = null;
		if (skinValue != LuaNil.nil) {
			skin = ThemeManager.getSkinStyleFromObject(skinValue);
		}

		this.setPlaceholderWithSkin(placeholder, skin);
	}

	/**
	 * Builds and configures the view from the property table. It must run before any method
	 * guarded by the ююю044E044E044E044E state check, because it is what sets that state. The view
	 * object is stored both in textView and in ѾѾѾ047EѾѾѾ.
	 */
	private void createTextView() {
		this.ѾѾѾ047EѾѾѾ = this.textView = new KonyTextView2(KonyMain.getActContext(), 0);
		this.textView.enableTextArea();
		Skin defaultSkin = this.ЅЅЅЅ0405040504050405();
		if (defaultSkin != null) {
			this.textView.setOffFocusSkin(defaultSkin);
		} else {
			this.textView.setOffFocusSkin((Skin)null);
		}

		Object value = super.getTable(юю044E044Eю044Eю);
		Skin focusSkin;
		// When юю044E044Eю044Eю holds a table, the focus skin is passed through ЅЅЅ0405Ѕ0405Ѕ0405
		// and the table's properties are applied to the result. That result is used if
		// applySkinProperties returned true or a focus skin was found. Otherwise the plain focus
		// skin is used, and only when it parses to a non-null Skin.
		if (value instanceof LuaTable) {
			Object skinValue = super.getTable(їїї0457їїї);
			focusSkin = ThemeManager.getSkinStyleFromObject(skinValue);
			Skin resolvedSkin = this.ЅЅЅ0405Ѕ0405Ѕ0405(focusSkin);
			if (ThemeManager.applySkinProperties(resolvedSkin, (LuaTable)value) || focusSkin != null) {
				this.textView.setOnFocusSkin(resolvedSkin);
			}
		} else {
			value = super.getTable(їїї0457їїї);
			if (value != LuaNil.nil) {
				focusSkin = ThemeManager.getSkinStyleFromObject(value);
				if (focusSkin != null) {
					this.textView.setOnFocusSkin(focusSkin);
				}
			}
		}

		Object copyable = super.getTable(textCopyableKey);
		if (copyable != LuaNil.nil) {
			boolean copyEnabled = ((Boolean)CommonUtil.Њ040A040AЊЊ040A040A040A(copyable, 0, true)).booleanValue();
			this.textView.setCopyTextViewWidgetText(copyEnabled);
		}

		// A String is set as is. A RawBytes is shown as a CharSequence in bytes mode and as a
		// String otherwise. Any other value goes through toString, so a number stored as 5.0 shows
		// as "5.0".
		value = super.getTable(textKey);
		if (value != LuaNil.nil) {
			if (value instanceof String) {
				this.textView.setText((String)value);
			} else if (value instanceof RawBytes) {
				if (this.bytesMode) {
					this.textView.setText(TextBoxWidget.getCharSequenceFromRawBytes((RawBytes)value));
				} else {
					this.textView.setText(TextBoxWidget.rawBytesToString((RawBytes)value));
				}
			} else {
				this.textView.setText(value.toString());
			}
		}

		value = super.getTable(maxTextLengthKey);
		if (value != LuaNil.nil) {
			// maxTextLength must be a Double; intValue truncates it, so 10.7 allows 10 characters.
			int maxLength = ((Double)value).intValue();
			this.textView.setMaxTextLengthAllowed(maxLength);
		}

		value = super.getTable(textInputModeKey);
		if (value != LuaNil.nil) {
			this.setTextMode(value);
		}

		value = super.getTable(ї0457ї0457їїї);
		boolean flag;
		if (value != LuaNil.nil) {
			flag = ((Boolean)value).booleanValue();
			this.textView.setWidgetVisibility(с04410441044104410441сс(flag));
		}

		int weight = 0;
		// Weight is read only when ѣ0463ѣ04630463ѣѣѣ() is true. Horizontal expansion then needs
		// both a weight above zero and a true їїїї0457її. For example, weight 50 with the flag
		// true expands the view, while weight 0 never does.
		if (this.ѣ0463ѣ04630463ѣѣѣ()) {
			value = super.getTable(ї045704570457їїї);
			if (value != LuaNil.nil) {
				weight = ((Double)value).intValue();
			}
		}

		if (weight > 0) {
			value = super.getTable(їїїї0457її);
			if (value != LuaNil.nil && (Boolean)value) {
				this.textView.setHExpand(true);
			}
		}

		value = super.getTable(ї0457її0457її);
		if (value != LuaNil.nil && (Boolean)value) {
			this.textView.setVExpand(true);
		}

		value = super.getTable(їїї04570457її);
		if (value != LuaNil.nil) {
			this.applyAlignment(value);
		}

		value = super.getTable(ї0457їїї0457ї);
		if (value != LuaNil.nil) {
			this.textView.setMargins(ЅЅ0405ЅЅЅЅ0405(value, this.Ѿ047EѾ047EѾѾ047E));
		}

		value = super.getTable(її0457її0457ї);
		if (value != LuaNil.nil) {
			this.textView.setPadding(Ѕ04050405ЅЅЅЅ0405(value, this.Ѿ047EѾ047EѾѾ047E));
		}

		value = super.getTable(placeholderKey);
		if (value != LuaNil.nil) {
			this.applyPlaceholder(value);
		}

		// Installing focusLostListener here means that any listener set on the view earlier is
		// replaced. The begin/end-editing notifier further down is installed only if no listener
		// is present, so when onDone is set, that notifier is not added.
		value = super.getTable(onDoneKey);
		if (value != LuaNil.nil) {
			this.onDoneCallback = value;
			this.textView.setOnFocusChangeListener(this.focusLostListener);
		}

		value = super.getTable(keyBoardStyleKey);
		int inputValue;
		if (value != LuaNil.nil) {
			inputValue = ((Double)value).intValue();
			this.textView.setTextInputKeyBoardStyle(inputValue);
		}

		value = super.getTable(autoCapitalizeKey);
		if (value != LuaNil.nil) {
			inputValue = ((Double)value).intValue();
			this.textView.setTextInputType(inputValue);
		}

		value = super.getTable(autoSuggestionsKey);
		if (value != LuaNil.nil) {
			this.textView.setAutoSuggestions((Boolean)value);
		}

		// This runs after textInputMode has been applied, so a true secureTextEntry wins. For
		// example, textInputMode "A" with secureTextEntry true ends in mode 0, not mode 2.
		value = super.getTable(secureTextEntryKey);
		if (value != LuaNil.nil && (Boolean)value) {
			this.setTextMode("P");
		}

		value = super.getTable(onTextChangeKey);
		if (value != LuaNil.nil) {
			this.onTextChangeCallback = value;
		}

		value = super.getTable(numberOfVisibleLinesKey);
		if (value != LuaNil.nil) {
			// A missing or unconvertible value falls back to 4.0, giving 4 minimum visible lines.
			int lines = ((Double)CommonUtil.Њ040A040AЊЊ040A040A040A(value, 1, new Double(4.0))).intValue();
			this.textView.setMinVisibleLines(lines);
		}

		value = super.getTable(contentAlignmentKey);
		if (value != LuaNil.nil) {
			// The stored number goes through ѣ0463ѣѣѣ0463ѣ0463 before the switch. Results 1 to 9
			// each select an alignment value, and any other result, like 5, selects 17. The update
			// path in УУ0423УУУУУ switches on the raw stored number instead.
			switch(ѣ0463ѣѣѣ0463ѣ0463(((Double)value).intValue())) {
			case 1:
				this.textView.setContentAlign(51);
				break;
			case 2:
				this.textView.setContentAlign(49);
				break;
			case 3:
				this.textView.setContentAlign(53);
				break;
			case 4:
				this.textView.setContentAlign(19);
				break;
			case 5:
			default:
				this.textView.setContentAlign(17);
				break;
			case 6:
				this.textView.setContentAlign(21);
				break;
			case 7:
				this.textView.setContentAlign(83);
				break;
			case 8:
				this.textView.setContentAlign(81);
				break;
			case 9:
				this.textView.setContentAlign(85);
			}
		}

		value = super.getTable(onBeginEditingKey);
		if (value != LuaNil.nil) {
			this.onBeginEditingCallback = value;
		}

		value = super.getTable(onEndEditingKey);
		if (value != LuaNil.nil) {
			this.onEndEditingCallback = value;
		}

		// The notifier is installed only when at least one editing callback is set and
		// getOnFocusChangeListener returns null. A listener already present, such as
		// focusLostListener for onDone, is kept.
		if (this.onBeginEditingCallback != null && this.onBeginEditingCallback != LuaNil.nil || this.onEndEditingCallback != null
				&& this.onEndEditingCallback != LuaNil.nil) {
			if (this.textView.getOnFocusChangeListener() == null) {
				this.textView.setOnFocusChangeListener(this.focusChangeNotifier);
			}
		}

		value = super.getTable(їїїї04570457ї);
		if (value != LuaNil.nil && value instanceof LuaTable) {
			String hint = this.с0441сс0441сс0441((LuaTable)value, this.textView.getCharacters());
			this.textView.setAccessibilityHint(hint);
		}

		value = super.getTable(restrictCharactersSetKey);
		if (value != LuaNil.nil) {
			this.textView.setRestrictCharactersSet((String)value);
		}

		value = super.getTable(textContentTypeKey);
		if (value != LuaNil.nil) {
			this.applyTextContentType(value);
		}

		value = super.getTable(setImportantForAutofillKey);
		if (value != LuaNil.nil) {
			this.applyImportantForAutofill(value);
		}

        value = super.getTable(autoResizeKey);
        if (value != LuaNil.nil) {
            boolean autoResize = ((Boolean)CommonUtil.Њ040A040AЊЊ040A040A040A(value, 0, false)).booleanValue();
            this.textView.setAutoResizeEnabled(autoResize);
        }

		if (KonyMain.DEBUG) {
			value = CommonUtil.ЊЊ040AЊЊ040A040A040A(InAppReviewLibrary.lookup("inputCursorVisible"), 0);
			if (value != null && value != LuaNil.nil) {
				flag = ((Boolean)value).booleanValue();
				this.textView.setInputCursorVisible(flag);
			}
		}

		// The text watcher is attached only after the stored text has been set on the view, so
		// filling in the initial text raises no onTextChange message.
		this.textView.addTCListener(this.textChangeWatcher);
		// From here on the state field equals ю044E044Eю044E044E044E, which is what the setters
		// check before touching textView. setEnabled below depends on this order to reach the
		// view. cleanup moves the field back to юю044Eю044E044E044E.
		this.ююю044E044E044E044E = this.ю044E044Eю044E044E044E;
		value = super.getTable(її045704570457її);
		if (value != LuaNil.nil) {
			this.setEnabled((Boolean)value);
		}

		// ѾѾ047EѾѾѾѾ is set by setWeight, so a weight requested before the view existed is applied
		// now.
		if (this.ѾѾ047EѾѾѾѾ) {
			this.setWeight();
		}

		this.ѣѣ04630463ѣѣѣ0463();
		if (KonyMain.enableViewID) {
			this.с0441с04410441с04410441(this.textView.getView());
		}

		value = super.getTable(onKeyboardDidHideKey);
		if (value != LuaNil.nil) {
			this.onKeyboardDidHideCallback = value;
		}

		value = super.getTable(onKeyboardWillHideKey);
		if (value != LuaNil.nil) {
			this.onKeyboardWillHideCallback = value;
		}

		value = super.getTable(onKeyboardDidAppearKey);
		if (value != LuaNil.nil) {
			this.didAppearCallback = value;
		}

		value = super.getTable(onKeyboardWillAppearKey);
		if (value != LuaNil.nil) {
			this.onKeyboardWillAppearCallback = value;
		}

		value = super.getTable(onBackKeyPressKey);
		if (value != LuaNil.nil) {
			this.onBackKeyPressCallback = value;
		}

		// The keyboard listener is attached only when at least one of the five keyboard callbacks
		// was found. Values that are not Functions are still filtered out later by notifyCallback.
		if (this.onKeyboardWillAppearCallback != null || this.didAppearCallback != null || this.onKeyboardWillHideCallback != null ||
            this.onKeyboardDidHideCallback != null || this.onBackKeyPressCallback != null) {
            this.textView.setKeyboardCallbacksListener(this.keyboardCallbacks);
        }
	}

	/**
	 * The base skin, or a new empty Skin when there is none, supplies the default font size and
	 * colour. A non-null placeholder skin replaces both. When KonyMain.konyAPILevel is below 8200,
	 * the font size is not passed to setPlaceHolder.
	 */
	private void setPlaceholderWithSkin(Object placeholder, Skin skinFromObject) {
		Skin baseSkin = this.ЅЅЅЅ0405040504050405();
		if (baseSkin == null) {
			baseSkin = new Skin();
		}

		float fontSize = baseSkin.getFontSize();
		int color = baseSkin.getColor();
		if (skinFromObject != null) {
			this.textView.setPlaceHolderSkin(skinFromObject);
			fontSize = skinFromObject.getFontSize();
			color = skinFromObject.getColor();
		} else {
			this.textView.setPlaceHolderSkin((Skin)null);
		}

		this.textView.setPlaceHolderColor(color);
		if (KonyMain.konyAPILevel < 8200) {
			this.textView.setPlaceHolder(placeholder.toString());
		} else {
			this.textView.setPlaceHolder(placeholder.toString(), fontSize);
		}

	}

	private void applyImportantForAutofill(Object value) {
		// The value is converted and cast to Double, then mapped: 0 to 0, 1 to 2, 2 to 8, 3 to 1,
		// 4 to 4. A null conversion or any other number, for example 5, falls through to 0. So 1.0
		// becomes setTextImportantForAutofill(2).
		Object converted = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
		if (converted != null) {
			int mode = ((Double)converted).intValue();
			switch(mode) {
			case 0:
				this.textView.setTextImportantForAutofill(0);
				return;
			case 1:
				this.textView.setTextImportantForAutofill(2);
				return;
			case 2:
				this.textView.setTextImportantForAutofill(8);
				return;
			case 3:
				this.textView.setTextImportantForAutofill(1);
				return;
			case 4:
				this.textView.setTextImportantForAutofill(4);
				return;
			}
		}

		this.textView.setTextImportantForAutofill(0);
	}

	/**
	 * Reports whether androidx.autofill.HintConstants can be loaded. The check runs on every call
	 * and keeps no cached result.
	 */
	private boolean hasAutofillHints() {
		boolean available = false;

		try {
			Class.forName("androidx.autofill.HintConstants");
			available = true;
		} catch (ClassNotFoundException e) {
		}

		return available;
	}

	private void applyTextContentType(Object value) {
		// A missing or unconvertible value becomes -1. Only type 4 with HintConstants present sets
		// "smsOTPCode". Any other case, including 4 without the library, disables autofill with
		// value 2 and logs a message.
		Double contentType = (Double)CommonUtil.Њ040A040AЊЊ040A040A040A(value, 1, new Double(-1.0D));
		int type = contentType.intValue();
		if (this.hasAutofillHints() && type == 4) {
			this.textView.setTextContentType("smsOTPCode");
		} else {
			this.textView.setTextImportantForAutofill(2);
			KonyApplication.getKonyLoggerInstance().log(0, "LuaTextArea2",
					"textContentType is null or invalid, property is disabled");
		}

	}

	@Override
	public void cleanup() {
		super.cleanup();
		if (this.textView != null) {
			this.textView.removeTCListener(this.textChangeWatcher);
			// In bytes mode the stored RawBytes is cleared and the key set to nil, so the
			// sensitive text does not survive cleanup. Otherwise the view's current characters are
			// saved under textKey, so a later createTextView starts from the text last shown.
			if (this.bytesMode) {
				Object rawBytes = super.getTable(textKey);
				if (rawBytes instanceof RawBytes) {
					((RawBytes)rawBytes).clear();
				}

				super.setTable(textKey, LuaNil.nil);
			} else {
				String characters = this.textView.getCharacters();
				if (characters != null) {
					super.setTable(textKey, characters);
				} else {
					super.setTable(textKey, LuaNil.nil);
				}
			}

			if (this.bytesMode) {
				if (this.textBytes != null) {
					this.textBytes.clear();
					this.textBytes = null;
				}
				if (this.secureBytes != null) {
					this.secureBytes.clear();
					this.secureBytes = null;
				}
				this.textView.cleanUpSensitiveData();
			}
			this.textView.setKeyboardCallbacksListener(null);
			this.textView.cleanup();
			this.textView = null;
		}

		// Resets the state field that getWidget compares against before calling createTextView, so
		// the next getWidget builds a new view.
		this.ююю044E044E044E044E = this.юю044Eю044E044E044E;
	}

	@Override
	public LuaWidget createClone() {
		LuaTextAreaWidget clone;
		// When ю044E044Eюююю is true, the clone is made by Ѕ0405ЅЅ0405ЅЅ0405 and then passed to
		// Ѕ040504050405ЅЅЅ0405. Otherwise the copy constructor is used, which clones any RawBytes
		// text, and the clone is passed to ЅЅ04050405ЅЅЅ0405 with this widget.
		if (super.getTable(ю044E044Eюююю) != LuaNil.nil && (Boolean)super.getTable(ю044E044Eюююю)) {
			clone = (LuaTextAreaWidget)this.Ѕ0405ЅЅ0405ЅЅ0405(this);
            this.Ѕ040504050405ЅЅЅ0405(clone);
		} else {
			clone = new LuaTextAreaWidget(this);
			clone.ЅЅ04050405ЅЅЅ0405(this);
		}

		clone.ѣ04630463ѣѣѣѣ0463();
        Object visible = super.getTable(ї0457ї0457їїї);
        if (visible != LuaNil.nil && visible != null) {
            clone.setVisibility((Boolean)visible);
        }

        // When Ѿ047EѾѾ047E047EѾ is false and ѣѣ046304630463ѣѣѣ() is true, the clone's padding is
        // read, passed through ѣѣ0463ѣѣ0463ѣ0463 and written back through the clone's setTable
        // override.
        if (!this.Ѿ047EѾѾ047E047EѾ && this.ѣѣ046304630463ѣѣѣ()) {
            clone.Е04150415041504150415Е0415();
            Object padding = clone.getTable(її0457її0457ї);
            if (padding != LuaNil.nil) {
                padding = this.ѣѣ0463ѣѣ0463ѣ0463(padding);
                clone.setTable(її0457її0457ї, padding);
            }
        }

		return clone;
	}

	@Override
	public LuaWidget getChildWidget(String name) {
		return null;
	}

	@Override
	public ArrayList<LuaWidget> getChildWidgets() {
		return null;
	}

	@Override
	public String getID() {
		return super.getTable(її0457їїїї).toString();
	}

	@Override
	public LuaWidget getParent() {
		return this.Ѿ047EѾ047EѾѾ047E;
	}

	@Override
	public Hashtable getProperties() {
		Hashtable properties = new Hashtable();
		// Lists five keys with their script type names; the other keys the widget stores are not
		// included.
		properties.put(textKey, "string");
		properties.put(maxTextLengthKey, "number");
		properties.put(placeholderKey, "string");
		properties.put(ї04570457їїїї, "table");
		properties.put(їїї0457їїї, "table");
		return properties;
	}

	@Override
	public Object getProperty(String name) {
		return super.getTable(name);
	}

	@Override
	public Object getTable(Object key) {
		// keys are interned, so they are compared by identity
		String text = ((String)key).intern();
		if (text == textKey) {
			Object textBytes = super.getTable(text);
			if (textBytes instanceof RawBytes) {
				textBytes = KonyJSVM.createJSObject("voltmx.types.RawBytes",
						new Object[]{((RawBytes)textBytes).clone().getContent()});
			}

			return textBytes;
		} else {
			return super.getTable(text);
		}
	}

	@Override
	public String getType() {
		return "TextArea2";
	}

	@Override
	public View getWidget() {
		// The view built earlier is cached and returned on every later call. A new view is created
		// only when the state field shows none has been built. When сс0441ссс0441с() is true,
		// applyAll runs and getView is returned; otherwise only applyLayout runs and getViewObject
		// is returned.
		if (this.Ѿ047E047EѾѾѾѾ != null) {
			return this.Ѿ047E047EѾѾѾѾ;
		} else {
			if (this.ююю044E044E044E044E == this.юю044Eю044E044E044E) {
				this.createTextView();
			}

			if (this.сс0441ссс0441с()) {
				this.textView.applyAll();
				this.Ѿ047E047EѾѾѾѾ = this.textView.getView();
				this.ѣѣ0463ѣ0463ѣѣ0463();
			} else {
				this.textView.applyLayout();
				this.Ѿ047E047EѾѾѾѾ = this.textView.getViewObject();
			}

			return this.Ѿ047E047EѾѾѾѾ;
		}
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public void handleOrientationChange(int orientation) {
		// Only acts when a view has been built. Padding and margins are converted again through
		// the same helpers createTextView uses before the view handles the orientation change.
		if (this.ююю044E044E044E044E != this.юю044Eю044E044E044E) {
			Object value = super.getTable(її0457її0457ї);
			if (value != null && value != LuaNil.nil) {
                this.textView.setPadding(Ѕ04050405ЅЅЅЅ0405(value, this.Ѿ047EѾ047EѾѾ047E));
			}
			value = super.getTable(ї0457їїї0457ї);
			if (value != null && value != LuaNil.nil) {
				this.textView.setMargins(ЅЅ0405ЅЅЅЅ0405(value, this.Ѿ047EѾ047EѾѾ047E));
			}
			this.textView.handleOrientationChange();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The flag is always stored, so createTextView can apply it later; it reaches the view
		// only when the view has already been built.
		super.setTable(її045704570457її, new Boolean(enabled));
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			this.textView.setViewEnabled(enabled);
		}

	}

	@Override
	public void setFocus() {
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			// The window focus event is dispatched before setFocus is requested on the view.
			this.textView.dispatchWindowFocusChanged(true);
			this.textView.setFocus();
		}

	}

	@Override
	public void setFontColor(Object[] colors) {
	}

    @Override
	public void setTable(Object key, Object value) {
		String text = ((String)key).intern();
		if (text == textKey) {
			if (value instanceof RawBytes) {
				value = ((RawBytes)value).clone();
				Object textObj = super.getTable(textKey);
				if (textObj instanceof RawBytes) {
					((RawBytes)textObj).clear();
				}
			} else if (this.bytesMode && value instanceof String) {
				char[] bytesString = ((String)value).toCharArray();
				if (this.textBytes != null) {
					TextBoxWidget.applyRawBytesChars(this.textBytes, bytesString);
				} else {
					this.textBytes = new RawBytes(bytesString, 1007, 0L);
				}
				value = this.textBytes;
			}
		} else if (text == onKeyboardWillHideKey) {
			this.onKeyboardWillHideCallback = value;
		} else if (text == onKeyboardDidAppearKey) {
			this.didAppearCallback = value;
		} else if (text == onKeyboardWillAppearKey) {
			this.onKeyboardWillAppearCallback = value;
		} else if (text == onKeyboardDidHideKey) {
			this.onKeyboardDidHideCallback = value;
		} else if (text == onBackKeyPressKey) {
			this.onBackKeyPressCallback = value;
		}

		// The value is always stored first; it is passed to ѣ046304630463046304630463ѣ only once
		// the view has been built.
		super.setTable(key, value);
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			this.ѣ046304630463046304630463ѣ(key, value);
		}
	}

	@Override
	public void setVisibility(boolean visible) {
		super.setTable(ї0457ї0457їїї, new Boolean(visible));
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			this.textView.setWidgetVisibility(с04410441044104410441сс(visible));
		}

	}

	@Override
	public void setWeight() {
		// The flag is set even before the view exists, so createTextView calls this again when it
		// builds the view. A weight of 50 becomes 0.5, and values of zero or below are ignored.
		this.ѾѾ047EѾѾѾѾ = true;
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			Object value = super.getTable(LuaWidget.ї045704570457їїї);
			float weight;
			if (value != LuaNil.nil) {
				weight = ((Double)value).floatValue();
				if (weight > 0.0F) {
					this.textView.setWeight(weight / 100.0F);
				}
			}
		}

	}

	public void setTextMode(Object value) {
		// A non-String value throws ClassCastException. Interning lets == match the literals: "N"
		// gives 1, "P" gives 0 and "A" gives 2. Only "datetime" is matched case-insensitively, so
		// "DateTime" gives 3 while "n" changes nothing.
		String mode = ((String)value).intern();
		if (mode == "N") {
			this.textView.setMode(1);
		} else if (mode.equalsIgnoreCase("datetime")) {
			this.textView.setMode(3);
		} else if (mode == "P") {
			this.textView.setMode(0);
		} else if (mode == "A") {
			this.textView.setMode(2);
		}

	}

	@Override
	public String toString() {
		// Calls the overriding getTable, so the ID key goes through the same key interning.
		return "LuaTextArea2: " + this.getTable(LuaWidget.її0457їїїї);
	}

	@Override
	public View ЍЍЍ040DЍ040DЍЍ() {
		return this.textView;
	}

	@Override
	public boolean сс04410441с0441с0441() {
		return true;
	}

	@Override
	public void У04230423УУУУУ(int width) {
		// A fixed width turns off horizontal expansion first, so the width set next is not
		// overridden; the layout is then refreshed. The height method below does the same for the
		// vertical direction.
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			this.textView.setHExpand(false);
			this.textView.setWidth(width);
			this.textView.refreshLayout();
		}

	}

	@Override
	public void ё0451ё04510451045104510451(int height) {
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			this.textView.setVExpand(false);
			this.textView.setHeight(height);
			this.textView.refreshLayout();
		}

	}

	@Override
	public void н043D043Dн043Dннн(FormContainer container, ParentContainer parent) {
		this.parentContainer = container;
		this.formContainer = parent;
	}

	public void setOffFocusSkinInternal(Skin skin) {
		// Needs a built view, since textView is called without a check. applySkin makes the new
		// skin visible on the view straight away.
		this.textView.setOffFocusSkin(skin == null ? null : skin);
		this.textView.applySkin();
	}

	public void setOnFocusSkinInternal(Skin skin) {
		this.textView.setOnFocusSkin(skin == null ? null : skin);
		this.textView.applySkin();
	}

	@Override
	public void УУ0423УУУУУ(Object key, Object value) {
		// Acts only when a view has been built. The visibility check is not part of the else-if
		// chain, so the visibility key also falls through to the final else and is passed to the
		// parent's handler.
		if (this.ююю044E044E044E044E != this.юю044Eю044E044E044E) {
			String name = ((String)key).intern();
			if (name == ї0457ї0457їїї) {
				if (value != null && value != LuaNil.nil) {
					boolean visible = (Boolean)value;
					this.textView.setWidgetVisibility(с04410441044104410441сс(visible));
				}
			}

			if (name == textKey) {
				// listeners are detached so that setting the text does not raise callbacks
				this.textView.removeTCListener(this.textChangeWatcher);
				this.textView.setKeyboardCallbacksListener(null);
				// In bytes mode a RawBytes is shown as a CharSequence, and the early return skips
				// the String path below after reattaching the same listeners. Outside bytes mode
				// it is turned into a String first. A null or nil value clears the view's text to
				// "".
				if (value instanceof RawBytes) {
					if (this.bytesMode) {
						CharSequence charSequence = TextBoxWidget.getCharSequenceFromRawBytes((RawBytes)value);
						this.textView.setText(charSequence);
						this.textView.addTCListener(this.textChangeWatcher);
						if (this.didAppearCallback != null || this.onKeyboardWillHideCallback != null || this.onKeyboardWillAppearCallback != null ||
							this.onKeyboardDidHideCallback != null || this.onBackKeyPressCallback != null) {
							this.textView.setKeyboardCallbacksListener(this.keyboardCallbacks);
						}
						return;
					}
					value = TextBoxWidget.rawBytesToString((RawBytes)value);
				}

				if (value != LuaNil.nil && value != null) {
					if (value instanceof String) {
						this.textView.setText((String)value);
					} else {
						this.textView.setText(value.toString());
					}
				} else {
					this.textView.setText("");
				}

				this.textView.addTCListener(this.textChangeWatcher);
				if (this.didAppearCallback != null || this.onKeyboardWillHideCallback != null || this.onKeyboardWillAppearCallback != null ||
                    this.onKeyboardDidHideCallback != null || this.onBackKeyPressCallback != null) {
                    this.textView.setKeyboardCallbacksListener(this.keyboardCallbacks);
                }
			} else {
				int number;
                // maxTextLength is cast to Double without a null or nil check.
                if (name == maxTextLengthKey) {
                    number = ((Double)value).intValue();
                    this.textView.setMaxTextLengthAllowed(number);
                } else if (name == ї04570457їїїї) {
                    // A nil or null skin value clears the off-focus skin. A value that parses to a
                    // null Skin leaves the current skin as it is. The on-focus branch below
                    // follows the same rules.
                    if (value != null && value != LuaNil.nil) {
                        Skin skin = ThemeManager.getSkinStyleFromObject(value);
                        if (skin != null) {
                            this.setOffFocusSkinInternal(skin);
                        }
                    } else {
                        this.setOffFocusSkinInternal(null);
                    }
                } else if (name == їїї0457їїї) {
                    if (value != null && value != LuaNil.nil) {
                        Skin skin = ThemeManager.getSkinStyleFromObject(value);
                        if (skin != null) {
                            this.setOnFocusSkinInternal(skin);
                        }
                    } else {
                        this.setOnFocusSkinInternal(null);
                    }
                } else if (name == placeholderKey) {
                    if (value != null && value != LuaNil.nil) {
                        this.applyPlaceholder(value);
                    }
                } else if (name == placeholderSkinKey) {
                    // The placeholder is redrawn with the new skin, using the stored placeholder
                    // text or "" when none is set, so colour and font size follow the skin.
                    Object placeholder = "";
                    Object current = super.getTable(placeholderKey);
                    if (current != LuaNil.nil) {
                        placeholder = current;
                    }

                    Skin skin = null;
                    if (value != null && value != LuaNil.nil) {
                        skin = ThemeManager.getSkinStyleFromObject(value);
                    }

                    this.textView.setPlaceHolderSkin(skin);
                    this.setPlaceholderWithSkin(placeholder, skin);
                } else if (name == textInputModeKey) {
                    if (value != null && value != LuaNil.nil) {
                        this.setTextMode(value);
                    }
                } else if (name == їїї04570457її) {
                    if (value != null && value != LuaNil.nil) {
                        this.applyAlignment(value);
                    }
                } else if (name == ї045704570457їїї) {
                    // The weight is applied only if setWeight has been called before, which is
                    // what sets ѾѾ047EѾѾѾѾ.
                    if (value != null && value != LuaNil.nil && this.ѾѾ047EѾѾѾѾ) {
                        this.setWeight();
                        this.textView.refreshLayout();
                    }
                } else if (name == keyBoardStyleKey) {
                    if (value != null && value != LuaNil.nil) {
                        number = ((Double)value).intValue();
                        this.textView.setTextInputKeyBoardStyle(number);
                    }
                } else if (name == autoCapitalizeKey) {
                    if (value != null && value != LuaNil.nil) {
                        number = ((Double)value).intValue();
                        this.textView.setTextInputType(number);
                    }
                } else if (name == onDoneKey) {
                    if (value == null || value == LuaNil.nil) {
                        return;
                    }

                    // The done listener is installed without checking the current listener, unlike
                    // the begin/end-editing branches below, which keep any listener already set.
                    this.onDoneCallback = value;
                    this.textView.setOnFocusChangeListener(this.focusLostListener);
                } else if (name == onBeginEditingKey && value != LuaNil.nil) {
                    if (value == null || value == LuaNil.nil) {
                        return;
                    }

                    this.onBeginEditingCallback = value;
                    if (this.textView.getOnFocusChangeListener() != null) {
                        return;
                    }

                    this.textView.setOnFocusChangeListener(this.focusChangeNotifier);
                } else if (name == onEndEditingKey && value != LuaNil.nil) {
                    if (value == null || value == LuaNil.nil) {
                        return;
                    }

                    this.onEndEditingCallback = value;
                    if (this.textView.getOnFocusChangeListener() != null) {
                        return;
                    }

                    this.textView.setOnFocusChangeListener(this.focusChangeNotifier);
                } else if (name == onTextChangeKey) {
                    if (value != null && value != LuaNil.nil) {
                        this.onTextChangeCallback = value;
                    }
                } else if (name == ї0457їїї0457ї && value != LuaNil.nil) {
                    this.textView.setMargins(ЅЅ0405ЅЅЅЅ0405(value, this.Ѿ047EѾ047EѾѾ047E));
                    this.textView.refreshLayout();
                } else if (name == її0457її0457ї && value != LuaNil.nil) {
                    this.textView.setPadding(Ѕ04050405ЅЅЅЅ0405(value, this.Ѿ047EѾ047EѾѾ047E));
                    // When сс0441ссс0441с() is true and the padding is not in pixels,
                    // determinePadding is used; otherwise the layout is refreshed.
                    if (this.сс0441ссс0441с() && !this.ѾѾѾ047EѾѾѾ.isPaddingInPixels()) {
                        this.textView.determinePadding();
                    } else {
                        this.textView.refreshLayout();
                    }
                } else if (name == contentAlignmentKey && value != LuaNil.nil) {
                    number = ((Double)value).intValue();
                    switch(number) {
                        case 1:
                            this.textView.setContentAlign(51);
                            break;
                        case 2:
                            this.textView.setContentAlign(49);
                            break;
                        case 3:
                            this.textView.setContentAlign(53);
                            break;
                        case 4:
                            this.textView.setContentAlign(19);
                            break;
                        case 5:
                        default:
                            this.textView.setContentAlign(17);
                            break;
                        case 6:
                            this.textView.setContentAlign(21);
                            break;
                        case 7:
                            this.textView.setContentAlign(83);
                            break;
                        case 8:
                            this.textView.setContentAlign(81);
                            break;
                        case 9:
                            this.textView.setContentAlign(85);
                    }
                } else if (name == їїїї04570457ї) {
                    // A nil or null value clears the accessibility hint, and other values that are
                    // not tables are ignored.
                    if (value == null || !(value instanceof LuaTable)) {
                        if (value == null || value == LuaNil.nil) {
                            this.textView.setAccessibilityHint("");
                        }

                        return;
                    }

                    String hint = this.с0441сс0441сс0441((LuaTable)value, this.textView.getCharacters());
                    this.textView.setAccessibilityHint(hint);
                } else if (name == autoSuggestionsKey && value != LuaNil.nil) {
                    this.textView.setAutoSuggestions((Boolean)value);
                } else if (name == restrictCharactersSetKey) {
                    // A null or nil value clears the character restriction.
                    if (value != null && value != LuaNil.nil && value != "") {
                        this.textView.setRestrictCharactersSet((String)value);
                    } else {
                        this.textView.setRestrictCharactersSet((String)null);
                    }
                } else if (name == textContentTypeKey) {
                    this.applyTextContentType(value);
                } else if (name == setImportantForAutofillKey) {
                    this.applyImportantForAutofill(value);
                } else if (name == onKeyboardDidHideKey || name == onKeyboardWillHideKey || name == onKeyboardDidAppearKey || name == onKeyboardWillAppearKey || name == onBackKeyPressKey) {
                    // The callback fields were already updated by the setTable override before
                    // this runs. The listener is attached when any of them is non-null and is not
                    // detached here.
                    if (this.didAppearCallback != null || this.onKeyboardWillHideCallback != null || this.onKeyboardWillAppearCallback != null ||
                        this.onKeyboardDidHideCallback != null || this.onBackKeyPressCallback != null) {
                        this.textView.setKeyboardCallbacksListener(this.keyboardCallbacks);
                    }
                } else if (name == autoResizeKey) {
                    // autoResize defaults to false, and textCopyable below defaults to true, when
                    // the value cannot be converted.
                    boolean autoResize = ((Boolean)CommonUtil.Њ040A040AЊЊ040A040A040A(value, 0, false)).booleanValue();
                    this.textView.setAutoResizeEnabled(autoResize);
                } else if (name == numberOfVisibleLinesKey) {
                    number = ((Double)CommonUtil.Њ040A040AЊЊ040A040A040A(value, 1, new Double(4.0))).intValue();
                    this.textView.setMinVisibleLines(number);
                } else if (name == textCopyableKey) {
                    boolean copyEnabled = ((Boolean)CommonUtil.Њ040A040AЊЊ040A040A040A(value, 0, true)).booleanValue();
                    this.textView.setCopyTextViewWidgetText(copyEnabled);
                } else {
                    super.УУ0423УУУУУ(name, value);
                }
			}

		}
	}

	@Override
	public void с04410441ссс0441с(Object value) {
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			// Each of these skin hooks builds a Skin with a different helper and applies it as the
			// off-focus skin; all of them do nothing until the view exists.
			Skin skin = Ѕ0405ЅЅ0405040504050405(value);
			this.setOffFocusSkinInternal(skin);
		}

	}

	@Override
	public void с0441с04410441с0441с(Object colors, int count, Object positions) {
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			int[] colorArray = (int[])colors;
			float[] positionArray = (float[])positions;
			Skin skin = ЅЅ040504050405Ѕ04050405(colorArray, count, positionArray);
			this.setOffFocusSkinInternal(skin);
		}

	}

	@Override
	public String нннн043Dннн(String key, boolean flag) {
		// A new UUID is made when there is no ID yet or when AutomationHelper.lastMethodName
		// differs from key, and the shared name is updated. The calls "a", "a" return one ID,
		// while "a", "b", "a" produce three.
		if (this.automationId == null || !AutomationHelper.lastMethodName.equals(key)) {
			this.automationId = UUID.randomUUID().toString();
			AutomationHelper.lastMethodName = key;
		}

		return this.automationId;
	}

	@Override
	public void с0441с0441сс0441с(Object value) {
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			Skin skin = Ѕ0405Ѕ04050405Ѕ04050405(value);
			this.setOffFocusSkinInternal(skin);
		}

	}

	public void applyAlignment(Object value) {
		// The value must be a Double. Alignments 1 to 9 each select an alignment value, and any
		// other number selects 17, the same value chosen for 5.
		int alignment = ((Double)value).intValue();
		switch(alignment) {
		case 1:
			this.textView.setAlign(51);
			break;
		case 2:
			this.textView.setAlign(49);
			break;
		case 3:
			this.textView.setAlign(53);
			break;
		case 4:
			this.textView.setAlign(19);
			break;
		case 5:
		default:
			this.textView.setAlign(17);
			break;
		case 6:
			this.textView.setAlign(21);
			break;
		case 7:
			this.textView.setAlign(83);
			break;
		case 8:
			this.textView.setAlign(81);
			break;
		case 9:
			this.textView.setAlign(85);
		}

	}

	@Override
	public void с0441сс0441с0441с(Object value) {
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			Skin skin = Ѕ0405Ѕ04050405040504050405(value);
			this.setOffFocusSkinInternal(skin);
		}

	}

	@Override
	public void сс04410441сс0441с(Object value) {
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			Skin skin = ЅЅЅ04050405040504050405(value);
			this.setOffFocusSkinInternal(skin);
		}

	}

	@Override
	public void ссс04410441с0441с(Object colors, int count, Object positions) {
		if (this.ююю044E044E044E044E == this.ю044E044Eю044E044E044E) {
			int[] colorArray = (int[])colors;
			float[] positionArray = (float[])positions;
			Skin skin = ЅЅ0405Ѕ0405040504050405(colorArray, count, positionArray);
			this.setOffFocusSkinInternal(skin);
		}

	}

	@Override
	public String[] с0441сссс0441с() {
		// The four callback keys handled by this class are combined by CommonUtil with the
		// parent's list.
		String[] callbackKeys = new String[]{onBeginEditingKey, onEndEditingKey, onDoneKey, onTextChangeKey};
		return CommonUtil.Њ040A040AЊЊЊ040A040A(callbackKeys, super.с0441сссс0441с());
	}
}
