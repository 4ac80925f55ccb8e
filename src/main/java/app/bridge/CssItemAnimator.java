/*
 * Animates the rows of a segment list shown in a RecyclerView. The base item animator asks for
 * move, remove and appear holders, and each holder's start either plays the animation table stored
 * on the row's target through its widget or finishes at once. When a script callback is set, it
 * receives the widget, a kind number, the row's section and row indexes, and the first and last
 * visible rows. The animationType and animator fields are shared between holders: remove and
 * appear holders write them when created or started, and move holders read them when they start.
 * animateRows and animateUpdate play animations on request, outside the item animator's own pass.
 */
package app.bridge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class CssItemAnimator extends MotionApi {

	private final RecyclerSegWidget widget;
	private final RecyclerView recyclerView;
	/**
	 * Maps adapter positions to section and row pairs through getSectionAndRow. A null result
	 * means the position has no mapping, and callers then skip the row.
	 */
	private SegmentState rowAdapter;
	private static final String LOG_TAG = "KonyCSSItemAnimator";

	private static String sectionIndexKey = "sectionIndex";
	private static String rowIndexKey = "rowIndex";
	/**
	 * Values stored in animationType: noKind is set while appear holders are created, and
	 * firstKind once a remove holder is created.
	 */
	private final int noKind = 0;
	private final int firstKind = 1;
	private final int secondKind = -1;
	/**
	 * Animator of the latest remove animation. Move holders copy its duration, start delay and
	 * repeat count. It is cleared when a remove holder starts without a remove table.
	 */
	private ValueAnimator animator = null;
	/**
	 * Script function given to setCallbackFunction. When it is non-null, runCallback casts it to
	 * Function and calls it, and updates go to it instead of the animation table.
	 */
	private Object callbackFunction = null;
	/**
	 * Stays -1 until the first remove or appear holder is created, so a move started before then
	 * finishes without animating.
	 */
	private int animationType = -1;

	public CssItemAnimator(LuaWidget nwidget, RecyclerView recyclerview, SegmentState rowAdapter) {
		this.widget = (RecyclerSegWidget) nwidget;
		this.rowAdapter = rowAdapter;
		recyclerView = recyclerview;
		setSupportsChangeAnimations(false);
	}

	/**
	 * Creates an ObjectAnimator on the row's item view with the timing of the given animator. It
	 * is stored on the holder so cancel can stop it, and the listener tells the base animator when
	 * it ends.
	 */
	private void animateProperties(SegmentViewHolder holder, ValueAnimator animator, MotionApi.MotionEventListener animationListener) {

		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.holder.itemView);
		objectAnimator.setDuration(animator.getDuration());
		objectAnimator.addListener(animationListener);
		objectAnimator.setStartDelay(animator.getStartDelay());
		objectAnimator.setRepeatCount(animator.getRepeatCount());
		holder.animation = objectAnimator;
		objectAnimator.start();
	}

	/**
	 * Builds the row argument from positionTable as it stands, or else from the adapter position
	 * turned into sectionIndex and rowIndex entries. Kind numbers passed here are 0 for appear, 2
	 * for a secondary-state appear and 3 for update.
	 */
	public void runCallback(RecyclerRowHolders.SegmentTarget currentTarget, int animationType) {
		LuaTable rowItem;
		if (callbackFunction == null) {
			return;
		}

		if (currentTarget.positionTable == null) {
			rowItem = new LuaTable();
			int position = currentTarget.getAdapterPosition();
			int[] rowIndexVector = rowAdapter.getSectionAndRow(position);
			if (rowIndexVector == null) {
				return;
			}
			// An empty array leaves rowItem as an empty table, so the callback is still called.
			if (rowIndexVector.length > 0) {
				rowItem.setTable(sectionIndexKey, new Double(rowIndexVector[0]));
				rowItem.setTable(rowIndexKey, new Double(rowIndexVector[1]));
			}
		} else
			rowItem = currentTarget.positionTable;
		LuaTable firstVisibleItemPosition = getFirstVisibleRange();
		LuaTable lastVisibleItemPosition = getLastVisibleRange();
		// Either bound is null when there is no layout manager or no visible position maps to a
		// section and row; the callback is then not called.
		if (firstVisibleItemPosition == null || lastVisibleItemPosition == null) {
			return;
		}
		try {
			((Function) callbackFunction).execute(new Object[] { widget, new Double(animationType), rowItem, firstVisibleItemPosition, lastVisibleItemPosition });
		} catch (Exception ex) {
			// Logs the stack trace instead of throwing, so a failing script does not break the
			// animation pass.
			KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(ex));
		}
	}

	/**
	 * Stops the current animation of the row widget's animator if both exist. The cast expects the
	 * current animation to be a ValueAnimator.
	 */
	public void cancelAnimation(RecyclerRowHolders.SegmentTarget currentTarget) {
		WidgetAnimator widgetAnimator = currentTarget.widget.ЅЅ040504050405ЅЅ0405();
		if (widgetAnimator != null) {
			ValueAnimator animator = (ValueAnimator) widgetAnimator.getCurrentAnimation();
			if (animator != null) {
				animator.cancel();
			}
		}
	}

	@Override
	public SegmentViewHolder.SectionViewHolder createMoveHolder(RecyclerRowHolders.SegmentTarget currentTarget, int oldLeft, int oldTop, int newLeft, int newTop) {
		final View view = currentTarget.itemView;
		// Keeps the offset only when the row moved right or down. Example: old top 300 and new top
		// 200 give a translation of 100, while old top 200 and new top 300 give -100, which is
		// clamped to 0.
		oldLeft = oldLeft - newLeft;
		if (oldLeft <= 0)
			oldLeft = 0;

		oldTop = oldTop - newTop;

		if (oldTop <= 0) {
			oldTop = 0;
		}

		// moves are skipped while a callback handles an appear animation
		if (callbackFunction != null && animationType == noKind) {
			return null;
		}
		// Puts the view back at its old offset so an animation can play from there. Both cancel
		// and onMoveFinished reset it to zero.
		view.setTranslationX(oldLeft);
		view.setTranslationY(oldTop);

		class MoveHolder extends SegmentViewHolder.SectionViewHolder {

			public MoveHolder(RecyclerView.ViewHolder holder) {
				super(holder);
			}

			@Override
			public void start(MotionApi.MotionEventListener animationListener) {

				// Both values are read when the move starts, not when the holder is created. A
				// move is animated only after a remove holder has set firstKind and a remove start
				// has stored its animator.
				if (getAnimationType(CssItemAnimator.this) == firstKind && getAnimator(CssItemAnimator.this) != null) {
					//<animation type="move">
					animateProperties(this, getAnimator(CssItemAnimator.this), animationListener);
				} else {
					finishAnimation(this);
				}
			}

			@Override
			public void cancel() {
				if (animation instanceof ObjectAnimator) {
					((ObjectAnimator) animation).cancel();
				}
				view.setTranslationX(0);
				view.setTranslationY(0);
			}
		}
		return new MoveHolder(currentTarget);
	}

	/**
	 * Static accessors that the local holder classes use to read the outer instance's current
	 * state.
	 */
	private static int getAnimationType(CssItemAnimator nthis) {
		return nthis.animationType;
	}

	private static ValueAnimator getAnimator(CssItemAnimator nthis) {
		return nthis.animator;
	}

	@Override
	public void prepareRemove(RecyclerRowHolders.SegmentTarget holder) {
	}

	@Override
	public void onRemoveFinished(RecyclerRowHolders.SegmentTarget holder) {
	}

	@Override
	public void onAppearFinished(RecyclerRowHolders.SegmentTarget holder) {
	}

	@Override
	public void prepareMove(RecyclerRowHolders.SegmentTarget holder) {
	}

	@Override
	public void onMoveFinished(RecyclerRowHolders.SegmentTarget currentTarget) {
		// Clears the translation set in createMoveHolder once the move ends.
		View view = currentTarget.itemView;
		view.setTranslationX(0);
		view.setTranslationY(0);
	}

	@Override
	public void prepareAppear(RecyclerRowHolders.SegmentTarget holder) {
		// Hides a row that has an appear or secondary table. It stays invisible until the appear
		// holder's start sets alpha back to 1.
		if (holder.animationTable != null || holder.secondaryTable != null) {
			holder.itemView.setAlpha(0);
		}
	}

	public void setCallbackFunction(Object callbackFunction) {
		this.callbackFunction = callbackFunction;
	}

	/**
	 * Plays animation.definition on each target, which may be a SegmentTarget or a LuaWidget, and
	 * collects each widget's animator in target order so they play together with the config. A
	 * missing or nil animation does nothing, and a nil definition throws LuaError 11001. A target
	 * of any other type leaves a null slot, because index still advances.
	 */
	public void animateRows(Vector<Object> targetVector, LuaTable config) {
		Object animationTable = config.getTable("animation");
		if (animationTable != null && animationTable != LuaNil.nil) {
			LuaTable animationTable1 = (LuaTable) animationTable;
			Object animationDefTable = animationTable1.getTable("definition");
			if (animationDefTable == LuaNil.nil) {
				throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);

			}
			Object callbackTable = animationTable1.getTable("callbacks");
			Object animationConfig = animationTable1.getTable("config");
			if (targetVector.size() > 0) {
				WidgetAnimator[] animatorArray = new WidgetAnimator[targetVector.size()];
				int index = 0;
				for (Object target : targetVector) {
					if (target instanceof RecyclerRowHolders.SegmentTarget) {
						RecyclerRowHolders.SegmentTarget holderItem = (RecyclerRowHolders.SegmentTarget) target;
						holderItem.widget.ѣ04630463ѣѣѣ0463ѣ(animationDefTable, animationConfig, callbackTable, false);
						holderItem.widget.ЅЅЅ0405040504050405Ѕ();
						holderItem.state = 5;
						animatorArray[index] = holderItem.widget.ЅЅ040504050405ЅЅ0405();
					} else if (target instanceof LuaWidget) {
						LuaWidget widgetItem = (LuaWidget) target;
						widgetItem.ѣ04630463ѣѣѣ0463ѣ(animationDefTable, animationConfig, callbackTable, false);
						widgetItem.ЅЅЅ0405040504050405Ѕ();
						animatorArray[index] = widgetItem.ЅЅ040504050405ЅЅ0405();
					}
					index++;
					// callbacks are attached to the first row only
					callbackTable = null;
				}
				LuaTableConverter.playAnimations(animationConfig, animatorArray);
			}
		}
	}

	/**
	 * Applies the table's definition, config and callbacks to the row widget, marks the target
	 * with state 3, and plays its animator if one exists. A null table does nothing.
	 */
	public void applyTable(Object callbackTable, Object endState, RecyclerRowHolders.SegmentTarget holder, RecyclerRowHolders.SegmentTarget holder1) {
		if (callbackTable != null) {
			LuaTable table = (LuaTable) callbackTable;
			Object animationDefTable = table.getTable("definition");

			Object callbacks = table.getTable("callbacks");
			Object animationConfig = table.getTable("config");

			holder.widget.ѣ04630463ѣѣѣ0463ѣ(animationDefTable, animationConfig, callbacks, false);
			holder.widget.ЅЅЅ0405040504050405Ѕ();
			WidgetAnimator horizontalAnimator = holder.widget.ЅЅ040504050405ЅЅ0405();
			holder.state = 3;
			if (horizontalAnimator != null)
				LuaTableConverter.playAnimations(animationConfig, horizontalAnimator);
		}
	}

	/**
	 * Plays the segment's row animation on a row bound while the list scrolls: the definition
	 * and callbacks are applied to the row's widget like an animation table's entries.
	 */
	public void animateOnBind(Object definition, Object callbacks, RecyclerRowHolders.SegmentTarget holder, Object config) {
		holder.widget.ѣ04630463ѣѣѣ0463ѣ(definition, config, callbacks, false);
		holder.widget.ЅЅЅ0405040504050405Ѕ();
		WidgetAnimator rowAnimator = holder.widget.ЅЅ040504050405ЅЅ0405();
		if (rowAnimator != null)
			LuaTableConverter.playAnimations(config, rowAnimator);
	}

	/** Plays the same animation on a row attached while the list scrolls. */
	public void animateOnAttach(Object definition, Object callbacks, RecyclerRowHolders.SegmentTarget holder, Object config) {
		animateOnBind(definition, callbacks, holder, config);
	}

	/**
	 * With a script callback set, an update runs only the callback with kind 3 and plays no table.
	 */
	public void animateUpdate(Object callbackTable, Object endState, RecyclerRowHolders.SegmentTarget holder, RecyclerRowHolders.SegmentTarget holder1) {
		if (callbackFunction != null) {
			runCallback(holder, 3);
		} else {
			applyTable(callbackTable, endState, holder, holder1);
		}
	}

	@Override
	public SegmentViewHolder.ChangeHolder createRemoveHolder(RecyclerRowHolders.SegmentTarget currentTarget) {

		View view = currentTarget.itemView;
		// Move holders that start after this see firstKind.
		animationType = firstKind;
		class RemoveHolder extends SegmentViewHolder.ChangeHolder {

			public RemoveHolder(RecyclerView.ViewHolder holder) {
				super(holder);
			}

			@Override
			public void start(MotionApi.MotionEventListener animationListener) {
				// Without a remove table, the shared animator is cleared so later moves finish at
				// once.
				if (holder.removeTable != null) {
					//<animation type="remove">

					Object animationDefTable = holder.removeTable.getTable("definition");
					Object callbackTable = holder.removeTable.getTable("callbacks");
					Object removeConfig = holder.removeTable.getTable("config");
					holder.widget.ѣ04630463ѣѣѣ0463ѣ(animationDefTable, removeConfig, callbackTable, false);
					holder.widget.ЅЅЅ0405040504050405Ѕ();
					WidgetAnimator horizontalAnimator = holder.widget.ЅЅ040504050405ЅЅ0405();
					if (horizontalAnimator != null) {
						// Stored in the outer field so move holders can copy this animation's
						// timing. The listener reports its end to the base animator, and the
						// result of playAnimations is kept for cancel.
						animator = (ValueAnimator) horizontalAnimator.getCurrentAnimation();
						animator.addListener(animationListener);
						animation = LuaTableConverter.playAnimations(removeConfig, horizontalAnimator);

					} else {
						finishAnimation(this);
					}
				} else {
					animator = null;
					finishAnimation(this);
				}
			}

			@Override
			public void cancel() {
				// Stops the stored animation if it is an ObjectAnimator or an AnimatorSet; other
				// types are ignored.
				if (animation instanceof ObjectAnimator) {
					((ObjectAnimator) animation).cancel();
				} else if (animation instanceof AnimatorSet) {
					((AnimatorSet) animation).cancel();
				}
			}
		}
		;
		return new RemoveHolder(currentTarget);
	}

	@Override
	public SegmentViewHolder.PendingHolder createAppearHolder(RecyclerRowHolders.SegmentTarget currentTarget) {
		View view = currentTarget.itemView;
		// While a callback is set, move holders created after this point return null instead of
		// moving.
		animationType = noKind;//appear
		class AppearHolder extends SegmentViewHolder.PendingHolder {

			public AppearHolder(RecyclerView.ViewHolder holder) {
				super(holder);
			}

			@Override
			public void start(MotionApi.MotionEventListener animationListener) {

				Object animationDefTable = null, animationConfig = null, callbackTable = null;
				// State 0 uses the row's appear table and state 2 its secondary table. Any other
				// state leaves all three values null, and they are passed on as null.
				if (holder.state == 0 && holder.animationTable != null) {
					//<animation type="appear">
					animationDefTable = holder.animationTable.getTable("definition");
					callbackTable = holder.animationTable.getTable("callbacks");
					animationConfig = holder.animationTable.getTable("config");
				} else if (holder.state == 2 && holder.secondaryTable != null) {
					animationDefTable = holder.secondaryTable.getTable("definition");
					callbackTable = holder.secondaryTable.getTable("callbacks");
					animationConfig = holder.secondaryTable.getTable("config");

				}
				holder.widget.ѣ04630463ѣѣѣ0463ѣ(animationDefTable, animationConfig, callbackTable, false);
				holder.widget.ЅЅЅ0405040504050405Ѕ();
				// Undoes the alpha of 0 set in prepareAppear before the animation plays.
				holder.itemView.setAlpha(1);
				WidgetAnimator horizontalAnimator = holder.widget.ЅЅ040504050405ЅЅ0405();
				if (horizontalAnimator != null) {
					ValueAnimator animator = (ValueAnimator) horizontalAnimator.getCurrentAnimation();
					animator.addListener(animationListener);
					animation = LuaTableConverter.playAnimations(animationConfig, horizontalAnimator);
					// The callback runs only when the widget produced an animator, with kind 2 for
					// secondary-state rows and 0 for every other state.
					if (holder.state != 2) {
						runCallback(holder, 0); //appear
					} else {
						runCallback(holder, 2);
					}
				} else {
					finishAnimation(this);
				}
			}

			@Override
			public void cancel() {
				if (animation instanceof ObjectAnimator) {
					((ObjectAnimator) (animation)).cancel();
				} else if (animation instanceof AnimatorSet) {
					((AnimatorSet) animation).cancel();
				}
			}
		}
		;
		return new AppearHolder(currentTarget);
	}

	/**
	 * Maps the first visible adapter position to a table with sectionIndex and rowIndex. Returns
	 * null when there is no layout manager, nothing is visible, or the position has no mapping.
	 * The cast expects a LinearLayoutManager.
	 */
	public LuaTable getFirstVisibleRange() {
		LuaTable rowItem = null;
		int[] rowIndexVector = null;
		if (recyclerView.getLayoutManager() != null) {

			int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
			if (position != RecyclerView.NO_POSITION) {
				rowIndexVector = rowAdapter.getSectionAndRow(position);
			}
			if (rowIndexVector != null) {
				rowItem = new LuaTable(2, 0);
				rowItem.setTable(sectionIndexKey, new Double(rowIndexVector[0]));
				rowItem.setTable(rowIndexKey, new Double(rowIndexVector[1]));
			}
		}
		return rowItem;
	}

	/**
	 * Same as getFirstVisibleRange but for the last visible position; runCallback needs both
	 * bounds to be non-null.
	 */
	public LuaTable getLastVisibleRange() {
		LuaTable rowItem = null;
		int[] rowIndexVector = null;
		if (recyclerView.getLayoutManager() != null) {
			int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
			if (position != RecyclerView.NO_POSITION) {
				rowIndexVector = rowAdapter.getSectionAndRow(position);
			}
			if (rowIndexVector != null) {
				rowItem = new LuaTable(2, 0);
				rowItem.setTable(sectionIndexKey, new Double(rowIndexVector[0]));
				rowItem.setTable(rowIndexKey, new Double(rowIndexVector[1]));
			}
		}
		return rowItem;
	}

}
