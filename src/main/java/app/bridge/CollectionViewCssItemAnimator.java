/*
 * Drives row animations for a sectioned RecyclerView whose rows are backed by Lua widgets, turning
 * Lua animation tables (definition, callbacks, config) into widget animators and reporting row
 * events to an optional Lua callback. The holder-info factories return holder objects whose
 * onAnimationEnded configures the row's widget from a table, plays its animator and attaches the
 * given listener, or finishes at once when there is nothing to play. createHolderInfo and
 * buildHolderInfo set the shared animationPhase, and an active-phase holder may publish
 * activeAnimator, which move holders later read to time their own end. Row and visible-range
 * positions are mapped through the section model into sectionIndex/itemIndex tables that are
 * passed to Lua.
 */
package app.bridge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CollectionAdapter.ViewHolder;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class CollectionViewCssItemAnimator extends RowModels {

    private static final String TAG = "KonyCollectionViewCSSItemAnimator";

    /**
     * Values of animationPhase: modeActive after createHolderInfo, modeIdle after buildHolderInfo,
     * modeNone before either has run.
     */
    private final int modeIdle = 0;
    private final int modeActive = 1;
    private final int modeNone = -1;

    /**
     * Maps a flat adapter position to a two-element array of section index then item index, or
     * null when the position maps to no row.
     */
    private SectionedListModel sectionMapper;
    private final RecyclerView recyclerView;
    private final RecyclerSegWidget luaWidget;
    /**
     * Animator of the last active-phase row that had a next table to play; move holders replay its
     * timing while the phase is active. It is cleared when an active holder ends without a next
     * table.
     */
    private ValueAnimator activeAnimator = null;
    /**
     * Lua function, executed as a Function, that receives row events; while it is set, layout
     * moves in the idle phase are skipped and applyLuaAnimation only reports event 3.
     */
    private Object callback = null;
    private int animationPhase = modeNone;

    private static String sectionIndexKey = "sectionIndex";
    private static String itemIndexKey = "itemIndex";

    public CollectionViewCssItemAnimator(LuaWidget collectionView, RecyclerView recyclerView, SectionedListModel sectionMapper) {
        super();
        luaWidget = (RecyclerSegWidget) collectionView;
        this.sectionMapper = sectionMapper;
        this.recyclerView = recyclerView;
        setSupportsChangeAnimations(false);
    }


    @Override
    public void prepareItemForAnimation(ViewHolder holder) {
        // Rows with an animation or pending table are hidden before layout so they do not show
        // their final state first; BuildHolder sets alpha back to 1 once its widget is configured.
        if (holder.animationTable != null || holder.pendingTable != null) {
            holder.itemView.setAlpha(0);
        }
    }

    @Override
    public AnimatedHolder.NextTableAnimation createHolderInfo(ViewHolder holder) {
        final View pendingAnimatorView = holder.itemView;
        // Marks the active phase, which lets move holders created in the same pass replay
        // activeAnimator.
        animationPhase = modeActive;
        class CreateHolder extends AnimatedHolder.NextTableAnimation {
            public CreateHolder(RecyclerView.ViewHolder holder) {
                super(holder);
            }

            @Override
            public void onAnimationEnded(AnimationListener listener) {

                // With no next table there is nothing to play, so activeAnimator is cleared and
                // later moves end immediately instead of reusing an earlier row's timing.
                if (null != rowHolder.nextTable) {
                    Object animationDefinition, animationCallbacks, animationFlexData;
                    animationDefinition = rowHolder.nextTable.getTable("definition");
                    animationCallbacks = rowHolder.nextTable.getTable("callbacks");
                    animationFlexData = rowHolder.nextTable.getTable("config");
                    rowHolder.widget.ѣ04630463ѣѣѣ0463ѣ(animationDefinition, animationFlexData, animationCallbacks, false);
                    rowHolder.widget.ЅЅЅ0405040504050405Ѕ();
                    WidgetAnimator widgetAnimator = rowHolder.widget.ЅЅ040504050405ЅЅ0405();
                    if (widgetAnimator != null) {
                        // Published for TranslateHolder; the listener is attached so the item
                        // animator hears when this row ends, and the played result is kept in data
                        // so cancelAnimation can stop it.
                        activeAnimator = (ValueAnimator) widgetAnimator.getCurrentAnimation();
                        activeAnimator.addListener(listener);
                        data = LuaTableConverter.playAnimations(animationFlexData, widgetAnimator);
                    } else {
                        finishAnimation(this);
                    }
                } else {
                    activeAnimator = null;
                    finishAnimation(this);
                }

            }

            @Override
            public void cancelAnimation() {
                // Only ObjectAnimator and AnimatorSet results are cancelled; any other value in
                // data is left running.
                if (data instanceof ObjectAnimator) {
                    ((ObjectAnimator) data).cancel();
                } else if (data instanceof AnimatorSet) {
                    ((AnimatorSet) data).cancel();
                }
            }

        }

        return new CreateHolder(holder);
    }

    @Override
    public AnimatedHolder.ModeAnimation buildHolderInfo(ViewHolder holder) {
        final View pendingAnimatorView = holder.itemView;
        // Marks the idle phase, in which moves are skipped while a Lua callback is registered.
        animationPhase = modeIdle;
        class BuildHolder extends AnimatedHolder.ModeAnimation {
            public BuildHolder(RecyclerView.ViewHolder holder) {
                super(holder);
            }

            @Override
            public void onAnimationEnded(AnimationListener listener) {
                Object animationDefinition, animationCallbacks, animationFlexData;
                // Mode 0 reads animationTable and mode 2 reads pendingTable; any other mode, or a
                // missing table, passes nulls to the widget.
                if (rowHolder.animationMode == 0 && rowHolder.animationTable != null) {
                    animationDefinition = rowHolder.animationTable.getTable("definition");
                    animationCallbacks = rowHolder.animationTable.getTable("callbacks");
                    animationFlexData = rowHolder.animationTable.getTable("config");
                } else if (rowHolder.animationMode == 2 && rowHolder.pendingTable != null) {
                    animationDefinition = rowHolder.pendingTable.getTable("definition");
                    animationCallbacks = rowHolder.pendingTable.getTable("callbacks");
                    animationFlexData = rowHolder.pendingTable.getTable("config");
                } else {
                    animationDefinition = null;
                    animationCallbacks = null;
                    animationFlexData = null;
                }

                rowHolder.widget.ѣ04630463ѣѣѣ0463ѣ(animationDefinition, animationFlexData, animationCallbacks, false);
                rowHolder.widget.ЅЅЅ0405040504050405Ѕ();
                //to bring the view visibility after animation.
                rowHolder.itemView.setAlpha(1);
                WidgetAnimator widgetAnimatorManager = rowHolder.widget.ЅЅ040504050405ЅЅ0405();
                if (widgetAnimatorManager != null) {
                    ValueAnimator animator = (ValueAnimator) widgetAnimatorManager.getCurrentAnimation();
                    animator.addListener(listener);
                    data = LuaTableConverter.playAnimations(animationFlexData, widgetAnimatorManager);
                    // The Lua callback hears event 2 for a pending-table row and event 0 for every
                    // other mode; invokeCallback returns at once when no callback is set.
                    if (rowHolder.animationMode != 2) {
                        invokeCallback(rowHolder, 0);
                    } else {
                        invokeCallback(rowHolder, 2);
                    }
                } else {
                    finishAnimation(this);
                }
            }

            @Override
            public void cancelAnimation() {
                if (data instanceof ObjectAnimator) {
                    ((ObjectAnimator) data).cancel();
                } else if (data instanceof AnimatorSet) {
                    ((AnimatorSet) data).cancel();
                }
            }

        }

        return new BuildHolder(holder);
    }

    @Override
    public AnimatedHolder.MoveAnimation recordLayoutTranslation(final ViewHolder holder, int xpos, int ypos, int newX, int newY) {
        final View pendingAnimatorView = holder.itemView;
        // Offset from the new position back to the old one, with negatives clamped to zero, so
        // only moves toward lower x or y start displaced. Example: old (120, 50), new (80, 90)
        // gives translateX 40 and translateY -40, clamped to 0.
        int translateX = xpos - newX;
        int translateY = ypos - newY;

        if (translateX <= 0) translateX = 0;
        if (translateY <= 0) translateY = 0;

        // With a Lua callback in the idle phase no move holder is returned, and because this check
        // comes before the setTranslation calls the view is left unshifted.
        if (callback != null && animationPhase == modeIdle) {
            return null;
        }

        // The view starts displaced by the offset; cancelAnimation and resetItemTranslation set it
        // back to zero.
        pendingAnimatorView.setTranslationX(translateX);
        pendingAnimatorView.setTranslationY(translateY);

        class TranslateHolder extends AnimatedHolder.MoveAnimation {
            public TranslateHolder(RecyclerView.ViewHolder holder) {
                super(holder);
            }

            @Override
            public void cancelAnimation() {
                if (data instanceof ObjectAnimator) {
                    ((ObjectAnimator) data).cancel();
                }
                // The offset is cleared even when data holds no ObjectAnimator to cancel.
                pendingAnimatorView.setTranslationX(0);
                pendingAnimatorView.setTranslationY(0);
            }

            @Override
            public void onAnimationEnded(AnimationListener listener) {
                // In the active phase, with an active animator set, the move replays the shared
                // active animator's timing; otherwise it ends at once.
                if (getAnimationPhase(CollectionViewCssItemAnimator.this) == modeActive
                        && getActiveAnimator(CollectionViewCssItemAnimator.this) != null) {
                    CollectionViewCssItemAnimator itemAnimator = CollectionViewCssItemAnimator.this;
                    runHolderAnimation(itemAnimator, this, getActiveAnimator(itemAnimator), listener);
                } else {
                    finishAnimation(this);
                }
            }
        }

        return new TranslateHolder(holder);
    }

    @Override
    public void onRemoveStarting(final ViewHolder item) {
    }

    @Override
    public void onAddStarting(final ViewHolder item) {
    }

    @Override
    public void onAddFinished(final ViewHolder item) {
    }

    @Override
    public void onAnimationFinished(final ViewHolder viewHolder) {
    }

    @Override
    public void resetItemTranslation(ViewHolder holder) {
        // Clears any offset left from recordLayoutTranslation.
        final View view = holder.itemView;
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    /**
     * function to extract first visible item
     */

    public LuaTable buildFirstVisibleItemTable() {
        LuaTable ret = null;

        // Assumes a LinearLayoutManager; returns null when there is no layout manager, no visible
        // item (-1), or the position maps to no row. Example: flat position 7 mapped to {1, 3}
        // gives {sectionIndex = 1.0, itemIndex = 3.0}.
        int flvp = -1;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null) {
            flvp = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        int[] firstVisibleItemPosition = null;
        if (flvp != -1) {firstVisibleItemPosition = sectionMapper.rowPosition(flvp);}
        if (firstVisibleItemPosition != null) {

            // Both entries go in as Double, the numeric type this class hands to Lua everywhere.
            ret = new LuaTable(2, 0);
            ret.setTable(sectionIndexKey, new Double(firstVisibleItemPosition[0]));

            ret.setTable(itemIndexKey, new Double(firstVisibleItemPosition[1]));

        }

        return ret;
    }

    public LuaTable buildLastVisibleItemTable() {


        // Mirror of the first-visible table using findLastVisibleItemPosition, with the same null
        // cases.
        LuaTable ret = null;
        int llvp = -1;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null) {
            llvp = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        int[] lastVisibleItemPosition = null;
        if (llvp != -1) {lastVisibleItemPosition = sectionMapper.rowPosition(llvp);}
        if (lastVisibleItemPosition != null) {

            ret = new LuaTable(2, 0);
            ret.setTable(sectionIndexKey, new Double(lastVisibleItemPosition[0]));

            ret.setTable(itemIndexKey, new Double(lastVisibleItemPosition[1]));

        }

        return ret;
    }

    /**
     * Method to invoke the Lua animation callback
     */

    public void invokeCallback(ViewHolder holder, int eventType) {

        // Without a registered callback no event is reported.
        if (callback == null) {return;}
        LuaTable rowIndex;
        // A row's cachedTable, when present, is used as its index table as it is; otherwise one is
        // built from the current adapter position, and a position that maps to no row aborts the
        // call.
        if (holder.cachedTable == null) {
            rowIndex = new LuaTable();
            int rp = holder.getAdapterPosition();
            int[] rowItemIndex = this.sectionMapper.rowPosition(rp);
            if (rowItemIndex == null) {
                return;
            }

            if (rowItemIndex != null && rowItemIndex.length > 0) {
                rowIndex.setTable(sectionIndexKey, new Double(rowItemIndex[0]));
                rowIndex.setTable(itemIndexKey, new Double(rowItemIndex[1]));
            }

        } else {
            rowIndex = holder.cachedTable;
        }

        // The callback runs only when both visible-range tables exist, so not when the list has no
        // layout manager or no visible item.
        LuaTable firstItem = buildFirstVisibleItemTable();
        LuaTable lastItem = buildLastVisibleItemTable();
        if (firstItem != null && lastItem != null) {
            // Arguments are the widget, the event type (0, 2 or 3 from this class), the row's
            // index table and the first and last visible tables; any exception is logged at level
            // 2 and swallowed so a failing callback does not break the animation pass.
            try {
                ((Function) callback).execute(new Object[]{
                        luaWidget,
                        new Double(eventType),
                        rowIndex,
                        firstItem,
                        lastItem
                });
            } catch (Exception exception) {
                KonyApplication.getKonyLoggerInstance().log(2, TAG, Log.getStackTraceString(exception));
            }
        }
    }

    /**
     * method to cancel currently running animation
     */
    public void cancelRunningAnimation(ViewHolder holder) {
        // Stops the widget's current animator only when the widget has an animator manager and
        // that manager has a current animation.
        WidgetAnimator widgetAnimatorManager = holder.widget.ЅЅ040504050405ЅЅ0405();
        if (widgetAnimatorManager != null) {
            ValueAnimator animator = (ValueAnimator) widgetAnimatorManager.getCurrentAnimation();
            if (null != animator) {
                animator.cancel();
            }
        }
    }

    /**
     * method to apply animation to given rows from Lua
     */
    public void animateRows2(Vector<Object> holders, LuaTable props) {
        // A missing or nil animation entry returns silently; a nil definition is rejected with
        // error code 11001.
        Object animationTable = props.getTable("animation");
        if (animationTable == null || animationTable == LuaNil.nil) {return;}


        Object data = ((LuaTable) animationTable).getTable("definition");
        if (data == LuaNil.nil) {
            throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
        }
        Object callbacks = ((LuaTable) animationTable).getTable("callbacks");
        Object flexData = ((LuaTable) animationTable).getTable("config");
        // Every row gets the same definition and config, and the collected animators are played
        // together in a single playAnimations call; an empty vector plays nothing.
        if (holders.size() > 0) {
            int index = 0;
            WidgetAnimator[] widgetAnimators = new WidgetAnimator[holders.size()];
            for (Object obj: holders) {
                if (obj instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) obj;
                    holder.widget.ѣ04630463ѣѣѣ0463ѣ(data, flexData, callbacks, false);
                    holder.widget.ЅЅЅ0405040504050405Ѕ();
                    // Mode 5 marks rows animated through this call, which matches neither the mode
                    // 0 nor the mode 2 branch of BuildHolder.
                    holder.animationMode = 5;
                    widgetAnimators[index] = holder.widget.ЅЅ040504050405ЅЅ0405();
                } else if (obj instanceof LuaWidget) {
                    LuaWidget widget = (LuaWidget) obj;
                    widget.ѣ04630463ѣѣѣ0463ѣ(data, flexData, callbacks, false);
                    widget.ЅЅЅ0405040504050405Ѕ();
                    widgetAnimators[index] = widget.ЅЅ040504050405ЅЅ0405();
                }
                //only pass to the first node and reset now.
                callbacks = null;
                // Elements that are neither a ViewHolder nor a LuaWidget still advance index,
                // leaving a null slot in the array.
                index++;
            }
            LuaTableConverter.playAnimations(flexData, widgetAnimators);
        }
        return;
    }

    /**
     * Static accessors take the item animator explicitly; TranslateHolder reaches the shared phase
     * and animator state through them.
     */
    public static ValueAnimator getActiveAnimator(CollectionViewCssItemAnimator animator) {
        return animator.activeAnimator;
    }

    public static void runHolderAnimation(CollectionViewCssItemAnimator animator, AnimatedHolder holder,
            ValueAnimator valueAnimator, AnimationListener listener) {
        animator.startHolderAnimation(holder, valueAnimator, listener);
    }

    // Replays the timing of the given animator on the holder's item view.
    private void startHolderAnimation(AnimatedHolder holder, ValueAnimator animator, AnimationListener listener) {
        // Built with no property holders, so it changes no view property; it only copies the
        // source animator's delay, duration and repeat count so the listener hears the end at the
        // same time. It is stored in holder.data so TranslateHolder.cancelAnimation can cancel it.
        ObjectAnimator holderAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.rowHolder.itemView);
        holderAnimator.setDuration(animator.getDuration());
        holderAnimator.addListener(listener);
        holderAnimator.setStartDelay(animator.getStartDelay());
        holderAnimator.setRepeatCount(animator.getRepeatCount());
        holder.data = holderAnimator;
        holderAnimator.start();
    }

    public static int getAnimationPhase(CollectionViewCssItemAnimator animator) {
        return animator.animationPhase;
    }

    /**
     * Returns the animator it stored, so the call can be used inline.
     */
    public static ValueAnimator setActiveAnimator(CollectionViewCssItemAnimator animator, ValueAnimator animator1) {
        animator.activeAnimator = animator1;
        return animator1;
    }

    /**
     * Passing null turns event reporting off and lets idle-phase moves run again.
     */
    public void setCallback(Object luaCallback) {
        callback = luaCallback;
    }

    public void applyLuaAnimation(Object animation, Object to, final ViewHolder holder, ViewHolder otherHolder) {

        // A registered callback takes over: only event 3 is reported and the animation table is
        // not applied.
        if (callback != null) {
            invokeCallback(holder, 3);
        } else {
            if (animation != null) {
                LuaTable animationTable = (LuaTable) animation;
                final Object definition = animationTable.getTable("definition");
                final Object callbacks = animationTable.getTable("callbacks");
                final Object config = animationTable.getTable("config");
                holder.widget.ѣ04630463ѣѣѣ0463ѣ(definition, config, callbacks, false);
                holder.widget.ЅЅЅ0405040504050405Ѕ();
                WidgetAnimator widgetAnimatorManager = holder.widget.ЅЅ040504050405ЅЅ0405();
                // Mode 3 is set even when the widget has no animator manager to play with.
                holder.animationMode = 3;
                if (null != widgetAnimatorManager) {
                    LuaTableConverter.playAnimations(config, widgetAnimatorManager);
                }
            }
        }
    }
}
