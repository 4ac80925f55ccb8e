/*
 * Draws one day of a grid calendar as a text view that sits inside its own square relative layout,
 * and the calendar places that layout in its rows through getWidget. setData fills in the date and
 * its localized label, and the setters raise flags. onDraw reads those flags to pick a background
 * drawable, a skin and a text color from the owning calendar. Touches and the D-pad center or
 * Enter keys reach doItemClick, which forwards to the registered listener. Horizontal flings ask
 * the calendar to step to the previous or next month. An optional template view can be added to
 * the same layout beside the cell.
 */
package com.solvavo.api.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyGridCalendar;

import java.util.Calendar;

import app.bridge.AppUtils;
import app.bridge.DateNames;
import app.bridge.Skin;

public class DateWidgetDayCell extends TextView {
	/**
	 * Paint alpha out of 255, set after the disabled text color so that disabled days draw partly
	 * transparent.
	 */
	private static final int DISABLED_ALPHA = 0x88;

	/**
	 * The month is passed to Calendar.MONTH in getDate and indexes the calendar's month-name key
	 * array, so it follows Calendar's month numbering.
	 */
	private int year = 0;
	private int month = 0;
	private int day = 0;

	/*
	 * Register listener interface, implemented by developer for receiving click
	 * events
	 */
	public static interface ItemClickListener {
		void onItemClick(DateWidgetDayCell item);
	}

	/**
	 * Owning calendar that supplies the spacing, drawables, skins, text colors and the
	 * hide-other-month flag read during drawing.
	 */
	private KonyGridCalendar calendar;
	private int cellInset;
	
	private ItemClickListener itemClickListener = null;

	/**
	 * One paint is reused for every draw and changed each time (color, alpha, underline and, with
	 * skin fonts on, typeface, size, bold and skew), so a setting persists until a later draw
	 * overwrites it.
	 */
	private Paint textPaint = new Paint();
    /**
     * Recomputed at the start of onDraw and then read by both draw helpers, so those helpers are
     * only valid after onDraw has set it.
     */
    private RectF bounds = new RectF();

    private String dayText = "";
    private boolean selected = false;
    private boolean cellEnabled = false;
    private boolean today = false;
    private boolean holiday = false;
    private boolean weekendSelect = true;
    private boolean activeMonth = false;
    /**
     * Set on touch down and cleared on up, cancel or move; while it is set, IsViewFocused reports
     * an enabled cell as focused.
     */
    private boolean pressed = false;
    /**
     * Amount cut from each side of the cell bounds before drawing; it is read from the calendar in
     * the constructor.
     */
    private int spacing = 1;
    
    /**
     * Either of these two flags routes drawing through the enable/disable branch, which is checked
     * after selection and the date skin.
     */
    private boolean enableOrDisableDay=false;
    private boolean toggleEnableDay=false;
    
    private boolean dateSkin=false;
    

    /**
     * Container that the calendar actually lays out; this view and any template view are its
     * children.
     */
    private CalRLayout cellLayout = null;

	/* Gesture detector for month swipes */
	public GestureDetector gestureDetector = new GestureDetector(
			new MonthSwipeListener());
	// variable to store current cell template view
	private View cellTemplate = null;

    /**
     * The cell adds itself to its own container, filling it, so callers must place getWidget() in
     * the grid and not this view; the weight of 1 gives each container an equal share of a
     * LinearLayout row.
     */
    public DateWidgetDayCell(final KonyGridCalendar calendar, Context context, int inset, int textSize) {
        super(context);
        this.calendar = calendar;
        this.context = context;
        cellInset = inset;
        setFocusable(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        spacing = calendar.getSpacing();
        // These are the defaults (fake bold, no underline, the given size), and skins can override
        // them in drawDayNumber when skin fonts are enabled.
        textPaint.setTypeface(null);
        textPaint.setAntiAlias(true);
        textPaint.setShader(null);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(textSize);
        textPaint.setUnderlineText(false);
        cellLayout = new CalRLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.weight = 1;
        cellLayout.setLayoutParams(params1);
        
        cellLayout.addView(this, layoutParams);
    }

    private int getTextHeight() {
        // ascent is negative, so this adds the two magnitudes; for example, ascent -30 and descent
        // 8 give 38.
        return (int) (-textPaint.ascent() + textPaint.descent());
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the cell also hides its container, so its grid slot and any template view follow
        // the cell's visibility.
        cellLayout.setVisibility(visibility);
    }

	/*
	 * Handler when view is clicked. Notifies the registered click listener.
	 */
	public void doItemClick() {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this);
		}
	}

	/*
	 * Returns the date of this cell.
	 */
	public Calendar getDate() {
		Calendar c = Calendar.getInstance();
		// clear() zeroes every field first, so the result holds only year, month and day, with all
		// time-of-day fields at zero.
		c.clear();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DATE, day);
		return c;
	}

	/*
	 * Returns selected state of the date cell
	 */
	public boolean getSelected() {
		return selected;
	}

	/*
	 * Returns the container layout of the date cell
	 */
	public View getWidget() {
		return cellLayout;
	}

	/*
	 * Returns cellEnabled of the date cell
	 */
	public boolean isCellEnabled() {
		return cellEnabled;
	}

	/*
	 * Sets the date cell click handler
	 */
	public void setItemClick(ItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setSelected(boolean selected) {
		// Redraws only when the value really changes; setting the same state again does nothing.
		if (this.selected != selected) {
			this.selected = selected;
			invalidate();
		}
	}

	/*
	 * Sets the cellEnabled state of the date cell
	 */
	public void setCellEnabled(boolean enabled) {
		// This does not call invalidate, so the change appears at the next redraw.
		this.cellEnabled = enabled;
	}

	/*
	 * Date cell is within the active month
	 */
	public boolean isActiveMonth() {
		return activeMonth;
	}

	@Override
	public void sendAccessibilityEvent(int eventType) {
        // Looks up the localized month name by key, and falls back to DateNames when the lookup
        // gives null or an empty string.
        String mounthName = (String)AppUtils.getInstance(KonyMain.getAppContext()).
                getLocaleValue(new Object[] { KonyGridCalendar.i18nMonthsKeys[month] });
        if(mounthName == null || mounthName.length() == 0) {
            mounthName = DateNames.getMonthName(month);
        }
        String format = calendar.getFormat();
        String contentDescription = "";
        // A day-first format produces "day month year", for example "5 <month> <year>", and a
        // format starting with MM or mm produces "month day year"; any other format sets an empty
        // description.
        if(format.startsWith("dd")) {
            contentDescription = day + "";
            contentDescription += " " + mounthName;
            contentDescription += " " + year;
        }
        else if(format.startsWith("MM") || format.startsWith("mm")) {
            contentDescription = mounthName + "";
            contentDescription += " " + day;
            contentDescription += " " + year;
        }
        setContentDescription(contentDescription);
        super.sendAccessibilityEvent(eventType);
    }

	/*
	 * Sets the date cell model
	 */
	public void setData(int year, int month, int day, boolean today,
			boolean holiday, int activeMonth) {
		this.year = year;
		this.month = month;
		this.day = day;
		// Looks up a localized label under "platform.calendar." plus the day number; a null or
		// empty result falls back to the plain number, such as "7".
		String key="platform.calendar."+this.day;
		String dt=(String)AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{key});
		dayText = dt==null||dt.length()<=0? Integer.toString(this.day):dt;
		// The activeMonth argument is a month number, and the cell is active only when its own
		// month equals that number.
		this.activeMonth = this.month == activeMonth;
		this.today = today;
		this.holiday = holiday;
	}
	
    public void setEnableOrDisableDay(boolean enableDisable) {
        this.enableOrDisableDay = enableDisable;
    }

    public void setToggleEnableDay(boolean enableDisable) {
        this.toggleEnableDay = enableDisable;
    }

	/*
	 * Gets view's focus state. Used by the MonthDisplayHelper to set this date
	 * as the focused view.
	 */

	public boolean IsViewFocused() {
		boolean foucs = false;
		// Only enabled cells report focus or press, so disabled cells never get the focused
		// background or text.
		if (cellEnabled) {
			foucs = isFocused() || pressed == true;
		}

		return foucs;
	}

	/*
	 * Fades the view in from half opacity
	 */
	public static void startAlphaAnimIn(View view) {
		// Fades from 50% to full opacity over 100 ms, starting immediately.
		AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
		anim.setDuration(100);
		anim.startNow();
		view.startAnimation(anim);
	}

	public static KonyGridCalendar getCalendar(DateWidgetDayCell that) {
		return that.calendar;
	}

	/*
	 * Gesture listener for horizontal swipes done on top of the days for
	 * faster/frequent month changes.
	 */
	public class MonthSwipeListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// A finger moving right goes to the previous month and one moving left goes to the
			// next, but only past the calendar's touch slop. For example, x 100 to 180 with a slop
			// of 16 moves back one month; a shorter or vertical-only fling returns false so that
			// onTouchEvent goes on handling the event.
			if (e1.getX() < e2.getX()) {
				if (e2.getX() - e1.getX() > DateWidgetDayCell
						.getCalendar(DateWidgetDayCell.this).mTouchSlop) {
					DateWidgetDayCell.getCalendar(DateWidgetDayCell.this)
							.setPrevMonthItem();

				} else {
					invalidate();
					return false;
				}
			} else if (e1.getX() > e2.getX()) {
				if (e1.getX() - e2.getX() > DateWidgetDayCell
						.getCalendar(DateWidgetDayCell.this).mTouchSlop) {
					DateWidgetDayCell.getCalendar(DateWidgetDayCell.this)
							.setNextMonthItem();
				} else {
					invalidate();
					return false;
				}
			} else {
				invalidate();
				return false;
			}
			return true;
		}
	}

	/*
	 * Sets the date cell next month date status
	 */
	public void setAsNextMonthDays() {
		// Raises the holiday flag, which changes drawing only in the branch for enabled cells in
		// the active month.
		holiday = true;
	}
	
	/*
     * Sets the weekend selection flag used when drawing cells that are not enabled
     */
    public void setWeekendSelect(boolean weekendSelect) {
        this.weekendSelect = weekendSelect;
    }

	public void setDateSkin(boolean dateSkin) {
		this.dateSkin=dateSkin;
	}

	/* 
     * Adds a cell template view, mapping its linear layout gravity to relative layout rules
     */
    public void addCellTemplate(View template) {
        // Only a vertical rule is mapped, tested as TOP, then BOTTOM, then full CENTER. A
        // FILL_VERTICAL gravity contains the TOP bits and so aligns to the top, and
        // CENTER_VERTICAL alone, lacking the horizontal bits, gets no rule.
        ViewGroup.LayoutParams params = template.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
            if ((layoutParams.gravity & Gravity.TOP) == Gravity.TOP) {
                newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if ((layoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if ((layoutParams.gravity & Gravity.CENTER) == Gravity.CENTER) {
                newLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            cellLayout.addView(template, newLayoutParams);
        } else {
            cellLayout.addView(template);
        }
        // Only the most recent template is tracked, and removeCellTemplate removes that one.
        cellTemplate = template;
    }

    public void removeCellTemplate() {
        if (cellTemplate != null) {
            cellLayout.removeView(cellTemplate);
            cellTemplate = null;
        }
    }
    /*--------------------- OVERRIDDEN METHODS STARTS --------------------*/
    /* 
     * Draw the cell
     */
	@Override
	public void onDraw(Canvas canvas) {
	    
        // A GONE cell draws nothing, not even its background.
        if (super.getVisibility() == View.GONE) {
            return;
        }
	    
		super.onDraw(canvas);
		RectF bound = this.bounds;
		// Height is taken from the width as well, which matches the square measure of CalRLayout;
		// for example, width 100 with spacing 2 gives bounds from 2 to 98 on both axes.
		bound.set(0, 0, cellLayout.getMeasuredWidth(),
				cellLayout.getMeasuredWidth());

		bound.inset(spacing, spacing);

		boolean focused = IsViewFocused();
        drawCellBackground(canvas, focused); // /**Draw cell background**/

        // When the calendar hides other-month dates (flag value 1), those cells still get a
        // background but no day number.
        if (calendar.isHidePreviousNextMonthDates() != 1 || activeMonth) {
            drawDayNumber(canvas, focused); // / **Draw Day Number**/
        }

	}

	/**
	 * Background priority runs: selected or focused, then date skin, then enable/toggle, then
	 * today, then enabled in the active month, then weekendSelect off, and otherwise disabled.
	 * Within the first branch, selected is assigned last and so wins over focused; a null drawable
	 * from the calendar draws nothing.
	 */
	private void  drawCellBackground(Canvas canvas, boolean focused) {
	    Drawable drawable = null;
	    if (selected || focused) {
	        if (calendar.isHidePreviousNextMonthDates() == 1 && !activeMonth) {
	            drawable = calendar.getDisabledCellDrawable();
	        } else {
	            if (focused) {
	                drawable = calendar.getFocusCellDrawable();
	            }
	            if (selected) {
	                drawable = calendar.getSelectedCellDrawable();
	            }
	        }
	    } else if (dateSkin && activeMonth) {
	        drawable = calendar.getDateSkinDrawable();
	    } else if (enableOrDisableDay || toggleEnableDay) {
	        if (activeMonth) {
	            // Prefers the enable/disable drawable when that flag is set and the calendar has
	            // one; otherwise the choice falls back to the enabled or disabled cell drawable.
	            if(enableOrDisableDay) {
	                drawable = calendar.getEnableOrDisableDatesDrawable();
	            }
	            if (drawable == null) {
	                if (cellEnabled) {
	                    drawable = calendar.getCellDrawable();
	                } else {
	                    drawable = calendar.getDisabledCellDrawable();
	                }
	            }
	        } else {
	            drawable = calendar.getDisabledCellDrawable();
	        }
	    } else if (today) {
	        if (calendar.isHidePreviousNextMonthDates() == 1 && !activeMonth) {
	            drawable = calendar.getDisabledCellDrawable();
	        } else {
	            drawable = calendar.getTodayCellDrawable();
	        }
	    } else if (cellEnabled && activeMonth) {
            if (!holiday) {
                drawable = calendar.getCellDrawable();
            } else {
                drawable = calendar.getHolidayCellDrawable();
            }
	    } else if (!weekendSelect && activeMonth) {
	        drawable = calendar.getHolidayCellDrawable();
	    } else {
	        drawable = calendar.getDisabledCellDrawable();
        }
        if (drawable != null) {
            drawable.setBounds((int) bounds.left, (int) bounds.top,
                    (int) bounds.right, (int) bounds.bottom);
            drawable.draw(canvas);
        }
	}

	/* 
     * // Draw Day Number
     */
    @SuppressWarnings("deprecation")
    public void drawDayNumber(Canvas canvas, boolean focused) { // Draw
        // Day
        // Number
		float xPos = (int) bounds.right - (int) bounds.width() / 2
				- (int) textPaint.measureText(dayText) / 2;
		// Both positions center the text, truncating to int at each step. For example, bottom 98,
		// height 96, text height 38 and ascent -30 give a baseline of 98 - 48 - 19 + 30 + 1 = 62.
		float yPos = (int) bounds.bottom - (int) bounds.height() / 2
				- getTextHeight() / 2 - (int) textPaint.ascent() + 1;
		textPaint.setUnderlineText(false);
	    // Today is underlined unless the date skin applies; the skin underline below can also
	    // switch underlining on.
	    if (today && !dateSkin) {
            textPaint.setUnderlineText(true);
        }
		
        // Alignment positions 1-9 run from top-left to bottom-right; 5 keeps the centered position
        switch (dayTextAlignment) {
        // Top positions put the baseline at the top plus the text size minus the descent, and
        // bottom positions put it one pixel above the bottom. Left columns start at bounds.left,
        // right columns end the text at bounds.right, and 5 or any unlisted value keeps the
        // centered position.
        case 1:
            xPos = bounds.left;
            yPos = bounds.top + textPaint.getTextSize() - textPaint.descent();
            break;
        case 2:
            yPos = bounds.top + textPaint.getTextSize() - textPaint.descent();
            break;
        case 3:
            xPos = bounds.right - textPaint.measureText(dayText);
            yPos = bounds.top + textPaint.getTextSize() - textPaint.descent();
            break;
        case 7:
            xPos = bounds.left;
            yPos = bounds.bottom - 1f;
            break;
        case 8:
            yPos = bounds.bottom - 1;
            break;
        case 9:
            xPos = bounds.right - textPaint.measureText(dayText);
            yPos = bounds.bottom - 1;
            break;
        case 4:
            xPos = (int) bounds.left;
            break;
        case 6:
            xPos = (int) bounds.right - (int) textPaint.measureText(dayText);
            break;
        default:
            break;
        }
		
		Skin skin = null;
		
		// Text styling follows the same order as the background, except that focused is assigned
		// last here. A cell that is both selected and focused therefore gets the focused text but
		// the selected background.
		if (selected || focused) {
			if (selected) {
				skin = calendar.cellSelectedSkin;
				textPaint.setColor(calendar.iColorTextSelected);
			}
			if (focused) {
				skin = calendar.cellFocusedSkin;
				textPaint.setColor(calendar.iColorTextFocused);
			}
		} else if (dateSkin && activeMonth) {
			skin=calendar.cellTextDateSkin;
			textPaint.setColor(calendar.iColorTextDateSkin);
		}else if (enableOrDisableDay || toggleEnableDay) {
            if (!activeMonth) {
                skin = calendar.cellDisableSkin;
                textPaint.setColor(calendar.iColorTextDisabled);
                textPaint.setAlpha(DISABLED_ALPHA);
            } else if(enableOrDisableDay && calendar.iColorTextEnableOrDisableDates != -1){
                textPaint.setColor(calendar.iColorTextEnableOrDisableDates);
                skin = calendar.cellEnableOrDisableSkin;
            } else {
                if (cellEnabled) {
                    skin = calendar.cellSkin;
                    textPaint.setColor(calendar.iColorText);
                } else {
                    skin = calendar.cellDisableSkin;
                    textPaint.setColor(calendar.iColorTextDisabled);
                    textPaint.setAlpha(DISABLED_ALPHA);
                }
            }
        } else if (today) {

            skin = calendar.cellTodaySkin;
            textPaint.setColor(calendar.iColorTextToday);

		} else if (cellEnabled && activeMonth) {
			if (!holiday) {
				skin = calendar.cellSkin;
				textPaint.setColor(calendar.iColorText);
			} else {
				skin = calendar.cellHolidaySkin;
				textPaint.setColor(calendar.iColorTextHoliday);
			}
        } else if (!weekendSelect && activeMonth) {
            skin = calendar.cellHolidaySkin;
            textPaint.setColor(calendar.iColorTextHoliday);
		} else {
			skin = calendar.cellDisableSkin;
			textPaint.setColor(calendar.iColorTextDisabled);
			textPaint.setAlpha(DISABLED_ALPHA);
		}
		
		// Font attributes change only when skin fonts are enabled and a skin was chosen; otherwise
		// the paint keeps whatever an earlier draw left.
		if (calendar.enableSkinsFontStyles) {
			if (skin != null) {
				if (skin.getFontStyle() == Typeface.BOLD
						|| skin.getFontStyle() == Typeface.BOLD_ITALIC) {
					textPaint.setFakeBoldText(true);
				}
				else {
					textPaint.setFakeBoldText(false);
				}
				textPaint.setTypeface(skin.getTypeface());
				// The skin's font size is in sp and is converted to pixels with the display
				// metrics of the view's context.
				float fontSize = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, skin.getFontSize(),
						getContext().getResources().getDisplayMetrics());
				textPaint.setTextSize(fontSize);
				
				if(skin.getFontStyle() == Typeface.ITALIC
						|| skin.getFontStyle() == Typeface.BOLD_ITALIC) {
					// A skew of -0.5 gives italic and bold-italic skins their slant; other styles
					// reset it to 0.
					textPaint.setTextSkewX(-(float) 1 / 2);
				} else {
					textPaint.setTextSkewX(0);
				}
				if (skin.isUnderlined()) {
					textPaint.setUnderlineText(true);
				}
				
				
			}
		}

		// The position was computed before any skin font size change, so it reflects the text size
		// in effect at that time.
		canvas.drawText(dayText, xPos, yPos, textPaint);
	}

    @Override
    public void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws so that the focus-based background and text color follow the new focus state.
        invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default handling runs first; center and Enter then fire the click whatever it
        // returned, and its result is passed back.
        boolean ret = super.onKeyDown(keyCode, event);
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            doItemClick();
            break;
        }

        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // A fling that changed the month consumes the event, so no press or click handling
        // follows.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }

        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            invalidate();
            handled = true;
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            pressed = false;
            // Any up event that is not consumed as a fling counts as a click, even after the
            // finger has moved.
            doItemClick();
            handled = true;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            // Move clears the press flag without a redraw and leaves the event unhandled.
            pressed = false;// to refresh the ui

        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = true;
            invalidate();
            // Returning true on down keeps this view receiving the rest of the gesture, and the
            // fade plays on the whole container.
            startAlphaAnimIn(cellLayout);
            handled = true;
        }
        return handled;
    }

    /*--------------------- OVERRIDDEN METHODS ENDS ---------------------*/
	public Context context;
    /**
     * Position 1 to 9 of the day number in the cell; the default 5 keeps it centered.
     */
    private int dayTextAlignment = 5;

	/**
	 * Container that forces itself square, using the width from its spec as the height too; a
	 * width spec of 120 gives 120 by 120.
	 */
	private static class CalRLayout extends RelativeLayout {

		public CalRLayout(Context context) {
			super(context);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			int width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, width);
		}
	}

    public void setDayTextAlignment(int dayTextAlignment) {
        // No redraw is requested, so the new alignment applies at the next draw.
        this.dayTextAlignment = dayTextAlignment;
        
    }

}
