/*
 * Wraps a TextView as a label widget that lives inside its own LinearLayout container, and the
 * parent layout receives that container through getViewObject rather than the label itself. Skins
 * and padding are stored by their setters and reach the screen only when applySkin runs, which
 * sets the background, padding and text color and then applies the text skin. Every layout and
 * size change recomputes the line limit and ellipsizing. Every draw pushes letter spacing,
 * strike-through and font metrics to the registered StateChangeListener. Context menus, blur and
 * accessibility behaviour are attached through separate setters.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Iterator;
import java.util.Vector;

import app.bridge.StateChangeListener;
import app.bridge.ContentDimensions;
import app.bridge.MarginHelper;
import app.bridge.MenuItem2;
import app.bridge.MenuItemClickListener;
import app.bridge.Skin;
import app.bridge.LabelWidget;
import app.bridge.SkinDrawable;
import app.bridge.BlurController;
import app.bridge.PaddingSettings;
import app.bridge.SkinnableWidget;
import app.bridge.AccessibilityHelper;

/**
 * The label serves as its own context-menu creator and menu-item click handler, so a single object
 * builds the menu and routes clicks back to the widget's listener.
 */
public class KonyLabel extends TextView implements MenuItem.OnMenuItemClickListener,
											View.OnCreateContextMenuListener,
											PaddingSettings, SkinnableWidget {

    public static final int KONY_WIDGET_POS_BOTTOM_CENTER = 81;
    public static final int KONY_WIDGET_POS_BOTTOM_LEFT = 83;
    public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = 85;
    public static final int KONY_WIDGET_POS_MIDDLE_CENTER = 17;
    public static final int KONY_WIDGET_POS_MIDDLE_LEFT = 19;
    public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = 21;
    public static final int KONY_WIDGET_POS_TOP_CENTER = 49;
    public static final int KONY_WIDGET_POS_TOP_LEFT = 51;
    public static final int KONY_WIDGET_POS_TOP_RIGHT = 53;
	public static final String TAG = "KonyLabel"; 
    /**
     * These values are read by setMaxNumLinesNTruncationMode. START, MIDDLE and END all turn
     * truncation on, and all three ellipsize at the end of the text. NONE and any other value turn
     * truncation off.
     */
    public static final int TEXT_TRUNCATE_END = 2;
    public static final int TEXT_TRUNCATE_MIDDLE = 1;
    public static final int TEXT_TRUNCATE_NONE = 3;
    public static final int TEXT_TRUNCATE_START = 0;
	/**
	 * normalDrawable and focusDrawable are cached from the off-focus and on-focus skins when those
	 * skins are set, and updateBackground builds the background from them.
	 */
	private Drawable normalDrawable;
	private Drawable normalImage;
	private Drawable focusImage;
	private Drawable focusDrawable;
	private Skin offFocusSkin = null;
	private Skin onFocusSkin = null;
	/**
	 * This is the last percentage given to determinePadding, which the no-argument overload
	 * reuses.
	 */
	private int paddingPercent;
	/**
	 * basePadding keeps the padding exactly as it was supplied, and scaledPadding is recomputed
	 * from it on each determinePadding call. scaledPadding is null until setPadding(int[]) runs.
	 */
	private Rect scaledPadding = null;
	private Rect basePadding = null;
	/**
	 * The margins are kept so that adjustHeight can subtract them from a requested height.
	 */
	private Rect margins = null;
    public StateChangeListener stateListener = null;
    private boolean highlightOnParent = false;
    private LinearLayout container;
    /**
     * innerLayoutParams becomes the container's layout params inside the parent, and
     * outerLayoutParams places the label inside the container.
     */
    private LinearLayout.LayoutParams innerLayoutParams;
    private LinearLayout.LayoutParams outerLayoutParams;
    private boolean vExpandEnabled;
    private BlurController blurHelper = null;
    private ContentDimensions contentDimensions = null;
    private boolean forceRemeasure = false;
    /**
     * The same table is refilled and returned on every getFontMetrics call, so earlier callers see
     * the values change.
     */
    private LuaTable fontMetricsTable = new LuaTable();
    public LuaTable luaTextStyle = new LuaTable();
    public boolean layoutApplied = false;
    private MenuItemClickListener contextMenuListener = null;
    private Vector<MenuItem2> contextMenuItems = null;
    /**
     * Integer.MAX_VALUE means there is no line limit.
     */
    private int maxNumLines = Integer.MAX_VALUE;
    private Boolean truncateEnabled = false;
    private boolean paddingInPixels = false;
    public boolean isChildOfModelContainer = false;
    

    /**
     * The constructor only creates the container and its params. The label is added into the
     * container later, by applyLayout.
     */
    public KonyLabel(Context context) {
        super(context);
        container = new LinearLayout(context);
        innerLayoutParams = new LinearLayout.LayoutParams(
                                                          LinearLayout.LayoutParams.WRAP_CONTENT,
                                                          LinearLayout.LayoutParams.WRAP_CONTENT);
        outerLayoutParams = new LinearLayout.LayoutParams(
                                                          LinearLayout.LayoutParams.WRAP_CONTENT,
                                                          LinearLayout.LayoutParams.WRAP_CONTENT);
        if (KonyMain.mSDKVersion > 14)
        	setDrawingCacheEnabled(true);
        // With accessibility enabled on older platforms the label has to be focusable.
        if (((AccessibilityManager) KonyMain.getAppContext().getSystemService("accessibility")).isEnabled() && KonyMain.mSDKVersion < 16)
          setFocusable(true);
    }

    /**
     * When the label is focused but has no on-focus skin, this falls back to the off-focus skin.
     */
    private void applyTextSkin() {
		Skin skinToApply = null;
		// A focused and pressed label keeps its current text styling. A focused label applies the
		// on-focus skin when one is set. Every other state applies the off-focus skin, or the
		// default skin when there is none.
		if (isFocused()) {
		    if (isPressed()) {
		        return;
		    }
			skinToApply = onFocusSkin != null ? onFocusSkin : offFocusSkin;
		} 
		else {
			skinToApply = offFocusSkin;
		}

		if (skinToApply != null) {
		    skinToApply.applyTo(this);
		}
		else {
		    Skin.applyDefaultSkin(this, false);
		}
	}
    
    /**
     * Divides a pixel amount by the text size. For example, 4 px at a text size of 40 gives 0.1
     * em. The caller passes a value that has already been converted by Skin.toPixels.
     */
    public static float dpToEm(int pixel, int currentSize) {
        return (float)pixel / currentSize;
    }
    
    /**
     * This is the inverse of dpToEm. Em times text size is truncated to whole pixels and then
     * divided by the screen density before rounding. For example, 0.1 em at size 40 on density 2
     * gives 4 / 2 = 2.
     */
    public static int emToDP(float em, float textSize) {
        return Math.round((int)(em * textSize) / KonyMain.getAppContext().getResources().getDisplayMetrics().density);
    }

    /**
     * All values are in pixels, taken from the current paint, with line height and text size added
     * to the table.
     */
    public LuaTable getFontMetrics() {
        Paint p = getPaint();
        Paint.FontMetrics metrics = p.getFontMetrics();

        fontMetricsTable.setTable("ascent", (double) metrics.ascent);
        fontMetricsTable.setTable("top", (double) metrics.top);
        fontMetricsTable.setTable("descent", (double) metrics.descent);
        fontMetricsTable.setTable("bottom", (double) metrics.bottom);
        fontMetricsTable.setTable("leading", (double) metrics.leading);
        fontMetricsTable.setTable("lineHeight", (double) getLineHeight());
        float textSize = getTextSize();
        fontMetricsTable.setTable("fontSize", (double) textSize);
        return fontMetricsTable;
    }

	/**
	 * Runs on every onDraw and whenever a listener is set. It writes into luaTextStyle, which
	 * after setTextStyle is the caller's own table, so that table is updated in place.
	 */
	private void updateTextStyleTable() {

        if (null != stateListener) {
            luaTextStyle.setTable(LabelWidget.letterSpacingKey, getTextLetterSpacing()); 
            luaTextStyle.setTable(LabelWidget.strikeThroughKey, getStrikeThrough());
            
            stateListener.onStateChanged(LabelWidget.textStyleKey, luaTextStyle);
            stateListener.onStateChanged(LabelWidget.fontMetricsKey, getFontMetrics());
        }
	}
    
	/**
	 * Runs after every layout, on every size change, and when the line limit changes. numlines is
	 * the line count of the current text layout. Only flex-layout labels with truncation on get a
	 * fixed line count; every label reports its count to the listener.
	 */
	private void updateLineLimit() {
		int numlines = getLineCount();
		// Layout params of any other type leave lp null, and the line-fixing branch is skipped.
		ViewGroup.LayoutParams lp = null;
		if (getLayoutParams() instanceof KonyFlexLayout.LayoutParams) {
			lp = getLayoutParams();
		}

		// lines are only fixed when the flex height differs from the sentinel value
		if (truncateEnabled && lp != null && (((KonyFlexLayout.LayoutParams) lp).flexHeight != 9221120237041090560L)) {
			float fontHeight = getLineHeight();
			Rect scaledRect = new Rect(scaledPadding);
			// Computes how many lines fit in the height left after the scaled top and bottom
			// padding. For example, height 100 with padding 10 and 10 and line height 20 gives 4
			// lines.
			int numLines = (int) ((float)(getHeight() - scaledRect.bottom - scaledRect.top) / fontHeight);
			// At least one line is kept, even when the height is smaller than a line.
			int calTotalLines = (numLines > 1) ? numLines : 1;
			// The lines are fixed to whichever is smaller. A limit of 3 against 4 lines that fit
			// gives 3. A limit of 10 with text needing 6 lines gives 4. Text that already fits
			// leaves the lines untouched.
			if (maxNumLines <= calTotalLines) { 
				setLines(maxNumLines);
			}
			else if (numlines > calTotalLines) {
				setLines(calTotalLines);
			}

			// set text again to trigger ellipsize
			setText(getText());
		}
		if (stateListener != null) {
			// The reported count is the smaller of the limit and the actual lines. For example, a
			// limit of 2 with 5 laid-out lines reports 2.
			int numberOfLines = maxNumLines <= numlines ?
									maxNumLines : numlines;
			stateListener.onStateChanged(
					LabelWidget.numberOfLinesKey,
					CommonUtil.Њ040AЊЊЊ040A040A040A(numberOfLines));
		}
	}
	
	public void setKonyWidgetContentDimensions(ContentDimensions dimensions) {
		contentDimensions = dimensions;
	}
	
	/**
	 * The table is kept by reference. Each of the three keys is applied only when it is present,
	 * and a null result from the conversion leaves that property unchanged. Line spacing is read
	 * here but is not written back by updateTextStyleTable.
	 */
	public void setTextStyle(LuaTable style) {
		luaTextStyle = style;
		
		Object arg = style.getTable(LabelWidget.letterSpacingKey);
		if (arg != LuaNil.nil) {
			Object obj = CommonUtil.ЊЊ040AЊЊ040A040A040A(arg, 1);
			if(obj != null) {
	            setLetterSpacing((Double) obj);
			}
		}
		
		arg = style.getTable(LabelWidget.lineSpacingKey);
        if (arg != LuaNil.nil) {
            Object obj = CommonUtil.ЊЊ040AЊЊ040A040A040A(arg, 1);
            if(obj != null) {
                setLineSpacing((Double) obj);
            }
        }
        
        arg = style.getTable(LabelWidget.strikeThroughKey);
        if (arg != LuaNil.nil) {
            Object obj = CommonUtil.ЊЊ040AЊЊ040A040A040A(arg, 0);
            if(obj != null) {
                setStrikeThrough((Boolean) obj);
            }
        }
	}
	
	/*
	 * Whichever is smaller between lineLimit and number of lines is re-applied to the widget.
	 * This logic is used in order to handle the case when text is changed dynamically.
	 * In this case, lineLimit alone cannot be applied as it may be smaller than number of
	 * lines required for the text.
	 */
	public void setMaxNumLinesNTruncationMode(Double lineLimit, Double truncationMode) {
		// The previous limit is remembered so that updateLineLimit runs only when the limit
		// actually changes.
		int tempNumberOfLines = maxNumLines;
		// A null, zero or negative limit removes the limit. For example, a limit of 3.0 with mode
		// 0 gives at most 3 lines with an end ellipsis, while a limit of 0 gives unlimited lines
		// and no ellipsis.
		int lines_to_display = lineLimit == null ? 0 : lineLimit.intValue();
		if (lines_to_display > 0) {
			setMaxLines(lines_to_display);
			int truncateState = truncationMode == null ? TEXT_TRUNCATE_NONE : 
				truncationMode.intValue();
			if (truncateState == TEXT_TRUNCATE_START 
					|| truncateState == TEXT_TRUNCATE_END 
					|| truncateState == TEXT_TRUNCATE_MIDDLE) {
				truncateEnabled = true;
				setEllipsize(TextUtils.TruncateAt.END);
			}
			else {
				truncateEnabled = false;
				setEllipsize(null);
			}
			maxNumLines = lines_to_display;
		}
		else {
			maxNumLines = Integer.MAX_VALUE;
			setMaxLines(maxNumLines);
			setEllipsize(null);
			truncateEnabled = false;
		}

		if (maxNumLines != tempNumberOfLines) {
			updateLineLimit();
		}
	} 

	public String getLabelText() {
		return super.getText().toString();
	}

	/**
	 * Returns the container, which is what a parent layout should add. The label itself sits
	 * inside the container once applyLayout has run.
	 */
	public View getViewObject() {
		return container;
	}

	/**
	 * Sets where the container sits in its parent (through inner params gravity) and where the
	 * label sits in the container. setContentAlign instead aligns the text inside the label.
	 */
	public void setAlign(int gravityConst) {
		innerLayoutParams.gravity = gravityConst;
		container.setGravity(gravityConst);
	}
	
	public void setContentAlign(int gravityConst) {
	    setGravity(gravityConst);
	}

	/**
	 * Expects four values: left, top, right and bottom.
	 */
	public void setMargins(int[] margin) {
		margins = new Rect();
		margins.left = margin[0]; margins.top = margin[1]; 
		margins.right = margin[2]; margins.bottom = margin[3];
		MarginHelper.applyMargins(margin, container, innerLayoutParams);
	}

	/**
	 * This overload only records the padding, as two separate rects, and applies nothing to the
	 * view. updateBackground pushes the scaled copy to TextView padding on its non-highlight path,
	 * after determinePadding has scaled it.
	 */
	public void setPadding(int[] padding) {
		scaledPadding = new Rect();
		scaledPadding.left = padding[0]; scaledPadding.top = padding[1]; 
		scaledPadding.right = padding[2]; scaledPadding.bottom = padding[3];
		basePadding = new Rect();
		basePadding.left = padding[0]; basePadding.top = padding[1]; 
		basePadding.right = padding[2]; basePadding.bottom = padding[3];
	}

	public void setWeight(float weight) {
		// Width 0 lets the weight share out the parent LinearLayout's horizontal space.
		innerLayoutParams.width = 0;
		innerLayoutParams.weight = weight;
	}

	/**
	 * This affects only the label's height inside the container. The stored flag gates
	 * adjustHeight.
	 */
	public void setVExpand(boolean enable) {
		outerLayoutParams.height = enable ?
				LinearLayout.LayoutParams.MATCH_PARENT
			  : LinearLayout.LayoutParams.WRAP_CONTENT;
		vExpandEnabled = enable;
	}

	public void setHExpand(boolean enable) {
		innerLayoutParams.width = enable ?
				LinearLayout.LayoutParams.MATCH_PARENT
			  : LinearLayout.LayoutParams.WRAP_CONTENT;
		outerLayoutParams.width = enable ?
				LinearLayout.LayoutParams.MATCH_PARENT
			  : LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Any value other than VISIBLE hides the label as GONE, while the container receives the
	 * constant unchanged.
	 */
	public void setVisible(int visibleConst) {
		boolean visible = visibleConst == View.VISIBLE;
		setVisibility(visible ? View.VISIBLE : View.GONE);
		container.setVisibility(visibleConst);
	}

	/**
	 * An off-focus skin may rewrite the markup before it is shown. requestLayout lets the
	 * container resize to the new text.
	 */
	public void setLabelText(String markUp) {
	    if (offFocusSkin != null) {
	        markUp = offFocusSkin.resolveText(markUp);
	    }
		setText(markUp);
		requestLayout();
		invalidate();
	}

	@Override
	public void determinePadding() {
		determinePadding(paddingPercent);
	}
	
	@Override
	public void determinePadding(int paddingPercentage) {
		paddingPercent = paddingPercentage;
		if (basePadding != null) {
		    int leftPadding = basePadding.left;
		    int topPadding = basePadding.top;
		    int rightPadding = basePadding.right;
		    int bottomPadding = basePadding.bottom;
		    scaledPadding.left =  leftPadding * paddingPercentage/100;
		    scaledPadding.top = topPadding * paddingPercentage/100;
		    scaledPadding.right = rightPadding * paddingPercentage/100;
		    scaledPadding.bottom = bottomPadding * paddingPercentage/100;
		}
		
		applySkin();
	}


	/**
	 * The value goes through Skin.toPixels and is then converted to em against the current text
	 * size, so the text size should be set first. The value is ignored below API 21.
	 */
	public void setLetterSpacing(Double letterSpacing) {
	    if (KonyMain.mSDKVersion >= 21){   
	        setLetterSpacing(dpToEm(Skin.toPixels(letterSpacing.intValue()), (int)getTextSize()));
	    }
	}
	
	/**
	 * A null value means no extra spacing. The spacing multiplier stays at 1.
	 */
	public void setLineSpacing(Double lineSpacing) {
		setLineSpacing(lineSpacing != null ? Skin.toPixels(lineSpacing.intValue()): 0, 1.0f);
	}
	
	/**
	 * Converts the em letter spacing back through emToDP. Returns null below API 21.
	 */
	public Double getTextLetterSpacing() {
        if (KonyMain.mSDKVersion >= 21){
            return (double) emToDP(getLetterSpacing(), getTextSize());
        }
        else 
            return null;
	}
	
	public void setStrikeThrough(boolean enabled) {
	    setPaintFlags(enabled ? getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
	            : getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
    public boolean getStrikeThrough () {
        return ((getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Only caches the skin's drawable. Nothing changes on screen until applySkin.
     */
    @Override
    public void setOffFocusSkin(Skin skin) {
    	offFocusSkin = skin;
    	if (offFocusSkin != null) {
    		normalDrawable = offFocusSkin.getDrawable();
    	}
    	else {
    		normalDrawable = null;
    	}
    }

    public Skin getOffFocusSkin() {
        return offFocusSkin;
    }
    
    /**
     * The on-focus drawable is flagged as a focus-state drawable so that it renders as focused.
     */
    @Override
    public void setOnFocusSkin(Skin skin) {
    	onFocusSkin = skin;
    	if (onFocusSkin != null) {
    		focusDrawable = onFocusSkin.getDrawable();
    		if (focusDrawable instanceof SkinDrawable) {
    			((SkinDrawable)focusDrawable).setFocusState(true);
    		}
    	}
    	else {
    		focusDrawable = null;
    	}
    }

    public void setNormalImage(String id) {
    	normalImage = Skin.loadDrawable(id);
    	if (normalImage == null) {
    		KonyApplication.getKonyLoggerInstance().log(0, TAG, "Could not create Drawable from Normal Image for filename - "+id);
    	}
    }

    public void setFocusImage(String id) {
    	focusImage = Skin.loadDrawable(id);
    	if(focusImage == null) {
    		KonyApplication.getKonyLoggerInstance().log(0, TAG, "Could not create Drawable from Focus Image for filename - "+id);
    	}
    }

    /**
     * Has two paths. With highlight-on-parent and a focus drawable, it builds a state-list
     * background and a matching text ColorStateList. Otherwise it uses the normal drawable,
     * padding and off-focus color. Black is used wherever a skin is missing.
     */
    private void updateBackground() {
        if (scaledPadding != null && normalDrawable != null && normalDrawable instanceof SkinDrawable) {
            ((SkinDrawable) normalDrawable).applyPadding(scaledPadding);
        }
        if (highlightOnParent && focusDrawable != null) {
            StateListDrawable stateDrawable = new StateListDrawable();
            if (null != scaledPadding) {
                if (normalDrawable instanceof SkinDrawable) {
                    ((SkinDrawable) normalDrawable).applyPadding(scaledPadding);
                }
                if (focusDrawable instanceof SkinDrawable) {
                    ((SkinDrawable) focusDrawable).applyPadding(scaledPadding);
                }
            }
            // Order matters, because the first matching state wins. Focused and pressed are listed
            // before plain enabled so that the focus drawable takes precedence.
            stateDrawable.addState(View.FOCUSED_STATE_SET, focusDrawable);
            stateDrawable.addState(View.PRESSED_ENABLED_STATE_SET, focusDrawable);
            stateDrawable.addState(View.ENABLED_STATE_SET, normalDrawable);
            setBackgroundDrawable(stateDrawable);
            DrawableContainer.DrawableContainerState drawableState = (DrawableContainer.DrawableContainerState) stateDrawable.getConstantState();
            // Constant size keeps the background from resizing when the state switches drawables.
            drawableState.setConstantSize(true); 
            int states[][] = {View.FOCUSED_STATE_SET, View.PRESSED_ENABLED_STATE_SET, View.ENABLED_STATE_SET};
            int colors[] = {
                    (null != onFocusSkin ? onFocusSkin.getColor() : Color.BLACK), 
                    (null != onFocusSkin ? onFocusSkin.getColor() : Color.BLACK), 
                    (null != offFocusSkin ? offFocusSkin.getColor() : Color.BLACK)                            
            };
            ColorStateList colorList = new ColorStateList(states,colors);
            setTextColor(colorList);
        } 
        else {
            setBackgroundDrawable(normalDrawable);
            if (scaledPadding != null) {
                // The scaled padding is the starting value, and a skin drawable's getPadding may
                // overwrite it before it is applied through the four-int TextView setPadding.
                Rect pad = new Rect(scaledPadding);
                if (null != normalDrawable && normalDrawable instanceof SkinDrawable) {
                    ((SkinDrawable) normalDrawable).getPadding(pad);
                }
                setPadding(pad.left, pad.top, pad.right, pad.bottom);
            }
            if(offFocusSkin != null)
            	setTextColor(offFocusSkin.getColor());
            else
            	setTextColor(Color.BLACK);
        }
    }

	/**
	 * Clears the container background and drops both cached drawables. It tells the listener that
	 * font metrics are gone by sending null, then detaches any blur. The skins stay set.
	 */
	public void cleanup() {
		container.setBackgroundDrawable(null);
		focusDrawable = normalDrawable = null;
		if(stateListener != null) {
            stateListener.onStateChanged(LabelWidget.fontMetricsKey, null);
		}
		removeBlurOnWidget();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
        	int measuredWidth = super.getMeasuredWidth();
        	int measuredHeight = super.getMeasuredHeight();

        	float numLines = getLineCount();
        	int mode = MeasureSpec.getMode(widthMeasureSpec);
        	if(mode == MeasureSpec.EXACTLY) {
        		forceRemeasure = true;
        	}
        	// measure again without constraints to find the size the text needs
        	int unspecifiedWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
        	int unspecifiedHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
        	super.onMeasure(unspecifiedWidthSpec, unspecifiedHeightSpec);
        	int measuredTextHeight = super.getMeasuredHeight();
        	int measuredTextWidth = super.getMeasuredWidth();

        	if(measuredWidth != 0 && numLines > 1 && mode == MeasureSpec.EXACTLY) {
        		int totalLines = (int) numLines;
        		if(maxNumLines != Integer.MAX_VALUE) {
        			// When a line limit is set, the line count is estimated from the natural width
        			// over the exact width. For example, 500 / 200 rounds up to 3.
        			totalLines = (int) Math.ceil((float)getMeasuredWidth()/measuredWidth);
        		}
        		// This yields one natural height plus one line height for each extra line. For
        		// example, height 40, line height 20 and 3 lines gives 40 + 2 * 20 = 80.
        		int diff = (totalLines - 1) * (measuredTextHeight - getLineHeight());
        		measuredTextHeight = (totalLines*super.getMeasuredHeight()) - diff;
        		measuredTextWidth = measuredWidth;
        	}
        	
        	
        	if (contentDimensions != null) {
        		contentDimensions.setSize(measuredTextWidth, measuredTextHeight);
        	}
        	super.setMeasuredDimension(measuredWidth, measuredHeight);
        	// An exact-width spec triggers a final measure with the original specs, so the text
        	// layout matches the real constraints instead of the unconstrained pass.
        	if(forceRemeasure) {
        		forceRemeasure = false;
        		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        	}
        }
    } 

	/**
	 * Applies only when vertical expand is on. Margins are taken off the requested height, and the
	 * container's minimum height is set only if the label is not already that tall.
	 */
	public void adjustHeight(int heightToSet)  {
		if(!vExpandEnabled) {
			return;
		}
		int adjustedHeight = heightToSet;
		if(margins != null) { 
			int marginLeftRight[] = {0, 0, 0, 0}; 
			marginLeftRight[0] = margins.left; // left
			marginLeftRight[1] = margins.top; // top
			marginLeftRight[2] = margins.right; //right
			marginLeftRight[3] = margins.bottom; //bottom
			adjustedHeight = MarginHelper.adjustForMargins(heightToSet, marginLeftRight);
		}
		if(getMeasuredHeight() == adjustedHeight) {
			return;
		}
		this.container.setMinimumHeight(adjustedHeight);
		this.container.requestLayout();
	}

	@Override
	public void setHeight(int height) {
		innerLayoutParams.height = height;
	}

	@Override
	public void setWidth(int width) {
		innerLayoutParams.width = width;
		super.setWidth(width);

	}

	/**
	 * Runs once. It places the label inside the container, applies the skin, and tags the
	 * container with the label so the container can be mapped back to it. Later calls return
	 * early; use refreshLayout to reapply.
	 */
	public void applyLayout() {
		if (layoutApplied) {
			return;
		}
        container.addView(this, outerLayoutParams);
        applySkin();
        container.setLayoutParams(innerLayoutParams);
        container.setTag(this);
        layoutApplied = true;
	}
	
	public void refreshLayout() {
        applySkin();
        container.setLayoutParams(innerLayoutParams);
        container.setTag(this);
    }

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right,bottom);
		updateLineLimit();
		// The blur is repositioned to the label's new bounds.
		if (blurHelper != null)
		    blurHelper.layoutBlur(left, top, right, bottom);
	}
	
	@Override
	public void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		updateLineLimit();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateTextStyleTable();
	}

	/**
	 * The menu is rebuilt each time it opens. Disabled items are left out, and each item's menu id
	 * is the hash code of its id string.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.clear();
		if(contextMenuItems != null) {
			for(MenuItem2 temp:contextMenuItems) {
				if(temp.isEnabled()) {
					android.view.MenuItem menuItem = menu.add(android.view.Menu.NONE, temp.getId().hashCode(), android.view.Menu.NONE, temp.getTitle());
					
					menuItem.setOnMenuItemClickListener(this);
				}
			}
		}
		
	}
	/**
	 * Items are matched by the same id hash. The first match is reported to the listener and
	 * consumes the click. Anything else returns false.
	 */
	@Override
	public boolean onMenuItemClick(android.view.MenuItem item) {
		if(contextMenuListener != null && contextMenuItems != null) {
			
			Iterator<MenuItem2> iter = contextMenuItems.iterator();
			while(iter.hasNext()) {
				MenuItem2 temp = iter.next();
				if(item.getItemId() == temp.getId().hashCode()) {
					contextMenuListener.onItemClicked(temp);
					return true;
				}
			}
		}
		
		return false;
	}


    /**
     * The label registers as the menu creator only for a non-null list. Setting null afterwards
     * leaves it registered, and the menu it builds is then empty.
     */
    public void setContextMenuItems(Vector<MenuItem2> menu) {
        contextMenuItems = menu;
        if (null != contextMenuItems) {
            setOnCreateContextMenuListener(this);
        }
    }

    public void setContextMenuListener(MenuItemClickListener listener) {
        contextMenuListener = listener;
    }

    
    /**
     * The hint becomes the content description. The label is marked important for accessibility
     * only when a hint is given and the trait is non-zero.
     */
    public void setAccessibilityHint(String accessibilityHint ,int trait) {
        if(accessibilityHint!=null){
        setContentDescription(accessibilityHint);
        if (trait != 0)
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        else
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO); 
    }    
    

    /**
     * Selection is changed only on API 11 and above, and only while the label is enabled.
     */
    public void setCopyLablewidgetText(boolean isCopyLabelText) {
        if(KonyMain.mSDKVersion >= 11) {
        	if(isEnabled())
        		setTextIsSelectable(isCopyLabelText);
        }
    }
    
    
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
    
	/**
	 * When the helper's flag is set, only labels inside a model container handle accessibility
	 * actions. All others report the action as not performed.
	 */
	@Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        if (!AccessibilityHelper.focusAccessibilityFlag) {
            return super.performAccessibilityAction(action, arguments);
        } else {
            if (this.isChildOfModelContainer)
            return super.performAccessibilityAction(action, arguments);
            else
              return false;
        }
    }
    
    /************************************************************
     * 
     *  PADDING RELATED CODE
     * 
     ************************************************************/
    
    @Override
    public void setStateChangeListener(StateChangeListener scl) {
        stateListener = scl;
        updateTextStyleTable();
    }

    @Override
    public void applySkin() {
        updateBackground();
        applyTextSkin();
    }

    @Override
    public String getKonyWidgetType() {
        return "KonyLabel";
    }
    
    /**
     * The controller is created on first use and reused for later calls. The count is truncated to
     * an int.
     */
    public void setBlurOnWidget(float radius, float num) {
        if (blurHelper == null)
            blurHelper = new BlurController();

        blurHelper.attachBlur(this, radius, (int)num);
    }
    
    public void removeBlurOnWidget() {
        if (blurHelper != null) {
            blurHelper.removeBlurFromParent();
            blurHelper = null;
        }
    }
    
	/**
	 * The blur controller is reset after each draw pass.
	 */
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(blurHelper != null) {
			blurHelper.resetDrawn();
		}
	}
	
	/**
	 * The flag is only stored and returned here.
	 */
	@Override
    public void setIsPaddingInPixels(boolean pixels) {
        paddingInPixels = pixels;
        
    }
    @Override
    public boolean isPaddingInPixels() {
        return paddingInPixels;
    }

	public void setViewEnabled(boolean markEnabled) {
        setEnabled(markEnabled);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
	
	
    public void setTextHyphenationFrequency(int value) {
        setHyphenationFrequency(value);
    }

    public void setTextBreakStrategy(int value) {
        setBreakStrategy(value);
    }

    /**
     * A type of -1 maps every non-visible state to GONE. Other types pass the state through. The
     * container always receives the raw state.
     */
    public void setWidgetVisibility(int wType,int state) {
            if(wType == -1)
              setVisibility(state == View.VISIBLE ? VISIBLE : GONE);
      	    else
              setVisibility(state);
      container.setVisibility(state);
    }
    
    public void setChildOfModelContainer(boolean isChildOfMC){
    	isChildOfModelContainer = isChildOfMC;
    }

	/**
	 * Both the container and the label mirror their parent's drawable state. The flag selects the
	 * state-list path in updateBackground, which takes effect on the next applySkin.
	 */
	public void setHighLightOnParentState(boolean updateParentIcon) {
		highlightOnParent = updateParentIcon;
		container.setDuplicateParentStateEnabled(updateParentIcon);
		setDuplicateParentStateEnabled(updateParentIcon);
	}
	
    /**
     * Setting each skin again reloads its drawable before the skin is reapplied.
     */
    public void handleOrientationChange(){
        setOffFocusSkin(offFocusSkin);
        setOnFocusSkin(onFocusSkin);
        applySkin();
    }
}
