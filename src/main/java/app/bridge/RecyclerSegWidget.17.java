package app.bridge;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Vector;

/**
 * Segment widget over a RecyclerView. Each edit is applied to the list at once, or, while
 * activeUpdate is set, routed to a pending variant for a later merge.
 */
public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowDataStore {
   public static String VISIBLE_KEY = "visible";
   private static String sectionIndexKey = "sectionIndex";
   private static String rowIndexKey = "rowIndex";
   public static String INVISIBLE_KEY = "invisible";

   /**
    * The same table is returned by every merge and by getTable2, then cleared and refilled, so a
    * held reference sees its contents change.
    */
   private LuaTable rawSegmentData;
   private LuaTable pendingData;
   private LuaTable previousTable;
   private LuaTable activeUpdate;
   private LuaTable sectionData;
   private boolean hasPushToRefresh;
   private RecyclerView.LayoutManager layoutManager;
   private SegmentState config;
   public static int compatFlag;
   private Vector<RowBatch> sections2;
   private int bindMode;
   private int currentSectionIndex;

   @Override
   public void replaceItem(Object widgetRef, Object position) {
      if(this.ююю044E044E044E044E == юю044Eю044E044E044E) {
         return;
      } else if(widgetRef instanceof String && position instanceof LuaTable) {
         LuaTable positionTable = (LuaTable)position;
         Object section = CommonUtil.ЊЊ040AЊЊ040A040A040A(positionTable.getTable(sectionIndexKey), 1);
         // A missing or unconvertible sectionIndex or rowIndex becomes -1, and then nothing is
         // replaced.
         int sectionIndex = section != null ? ((Double)section).intValue() : -1;
         Object row = CommonUtil.ЊЊ040AЊЊ040A040A040A(positionTable.getTable(rowIndexKey), 1);
         int rowIndex = row != null ? ((Double)row).intValue() : -1;
         if(sectionIndex != -1 && rowIndex != -1) {
            ScrollPosition.SegmentTarget target = this.findSegmentTarget(sectionIndex, rowIndex);
            if(target != null) {
               Object widgetId = CommonUtil.ЊЊ040AЊЊ040A040A040A(widgetRef, 2);
               if(widgetId != null) {
                  String hostId = target.host.getTable("id").toString();
                  String childId = (String)widgetId;
                  // Ids match ignoring case; naming the row's own id acts on the row, any other id
                  // on its child, and an unknown child is ignored.
                  if(hostId.equalsIgnoreCase(childId)) {
                     target.host.ѣѣ0463ѣ04630463ѣѣ();
                  } else {
                     LuaWidget childWidget = target.host.getChildWidget(childId);
                     if(childWidget != null) {
                        childWidget.ѣѣ0463ѣ04630463ѣѣ();
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public LuaTable mergeTables(LuaTable previousTable, LuaTable pendingData) {
      this.previousTable = previousTable;
      this.pendingData = pendingData;
      // Clearing activeUpdate here means that after setTable2 calls this, later edits take the
      // direct path.
      this.activeUpdate = null;
      this.rawSegmentData.list.clear();
      // sectionData is fetched once and reused; if none is available the caller gets the freshly
      // emptied table.
      if(this.sectionData == null && (this.sectionData = this.getAllData()) == null) {
         return this.rawSegmentData;
      } else {
         if(this.hasItemsFrom(this.sectionData.list, 0)) {
            this.fillSections(previousTable.list, this.sectionData.list, this.rawSegmentData, 0);
         } else {
            this.collectMatchingSections(previousTable.list, this.sectionData.list, 0.0D, 0.0D, this.rawSegmentData);
         }

         // Runs after the table is refilled so the mappings are built from its new contents.
         this.rebuildRowMappings();
         return this.rawSegmentData;
      }
   }

   @Override
   public void updateRange(LuaTable data, int rowIndex, int sectionIndex, Object animation) {
      // During an active update the edit is only recorded; otherwise bindMode is set and the list
      // changes now.
      if(this.activeUpdate != null) {
         this.setPendingRowData(data, rowIndex, sectionIndex);
      } else {
         this.bindMode = 2;
         this.setRowData(data, rowIndex, sectionIndex, animation);
      }
   }

   @Override
   public void appendAll(Object[] args) {
   }

   @Override
   public void onIndexChanged(int index) {
   }

   @Override
   public void insertAt(LuaTable data, int sectionIndex, Object animation) {
      if(this.activeUpdate != null) {
         this.setSectionAt2(data, sectionIndex);
      } else {
         this.bindMode = 2;
         this.setSectionAt4(data, sectionIndex, animation);
      }
   }

   @Override
   public void removeAll(Object[] args) {
      // Exactly two arguments; the second must be a non-empty table, and each of visible and
      // invisible is optional, leaving the old animation when nil.
      if(args.length != 2) {
         throw new LuaError("Invalid number of arguments to Segment setAnimations method", 101);
      } else {
         Object arg = args[1];
         if(arg instanceof LuaTable) {
            LuaTable animations = (LuaTable)arg;
            if(animations.hashSize() > 0) {
               Object animation = animations.getTable(VISIBLE_KEY);
               if(animation != LuaNil.nil) {
                  this.config.visibleAnimation = (LuaTable)animation;
               }

               animation = animations.getTable(INVISIBLE_KEY);
               if(animation != LuaNil.nil) {
                  this.config.invisibleAnimation = (LuaTable)animation;
               }

            } else {
               throw new LuaError("Invalid input of argument to Segment setAnimations method", 102);
            }
         } else {
            throw new LuaError("Invalid type of argument to Segment setAnimations method", 100);
         }
      }
   }

   @Override
   public LuaTable getTable2() {
      return this.rawSegmentData;
   }

   @Override
   public LuaTable getSnapshot() {
      if(this.ююю044E044E044E044E == юю044Eю044E044E044E) {
         return null;
      } else if(this.layoutManager != null) {
         int lastVisible = ((LinearLayoutManager)this.layoutManager).findLastVisibleItemPosition();
         // With push-to-refresh the final adapter position is not mapped as a row, so the snapshot
         // reports the one before it.
         if(this.hasPushToRefresh && lastVisible == ((LinearLayoutManager)this.layoutManager).getItemCount() - 1) {
            --lastVisible;
         }

         // The cast above needs a LinearLayoutManager; -1 means nothing is visible and yields
         // null.
         int[] location = lastVisible != -1 ? this.config.getRowLocation(lastVisible) : null;
         if(location != null) {
            LuaTable result = new LuaTable(2, 0);
            result.setTable(sectionIndexKey, CommonUtil.Њ040AЊЊЊ040A040A040A(location[0]));
            // A row index of -1 leaves rowIndex out, so the result names only the section.
            if(location[1] != -1) {
               result.setTable(rowIndexKey, CommonUtil.Њ040AЊЊЊ040A040A040A(location[1]));
            }

            return result;
         }
      }

      return null;
   }

   @Override
   public void removeAt2(int index) {
      KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Enter removeAt()");
      if(this.currentSectionIndex == compatFlag && this.sections2.size() == 0) {
         KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty, absoluteIndex won\'t work. Try using removeAt(rowIndex, sectionIndex)");
      } else {
         if(index >= 0) {
            // The location holds section then row, so the pair is passed back swapped into
            // rowIndex, sectionIndex order.
            int[] location = this.config.getAbsoluteIndexLocation(index);
            if(location != null) {
               this.setCellAt(location[1], location[0], (Object)null);
               return;
            }

            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to remove at: " + index + " in segment " + super.getTable(її0457їїїї));
            return;
         }

         KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to remove at: " + index + " in segment " + super.getTable(її0457їїїї));
      }

   }

   @Override
   public void putRow(LuaTable data, int sectionIndex, Object animation) {
      if(this.activeUpdate != null) {
         this.addSectionAt2(data, sectionIndex);
      } else {
         this.bindMode = 0;
         this.addSectionAt(data, sectionIndex, animation, true);
      }
   }

   @Override
   public void setTable2(LuaTable data, Object animation) {
      if(this.activeUpdate != null) {
         this.clearRows();
         this.setRowTable(data, animation);
         this.mergeTables(this.previousTable, this.pendingData);
      } else {
         this.bindMode = 2;
         this.setRowTable(data, animation);
      }
   }

   @Override
   public void addItem(Object animation) {
      if(this.activeUpdate != null) {
         this.clearRows();
      }

      this.bindMode = 1;
      this.resetSelection(animation);
      if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
         this.applyLayoutSettings();
      }
   }

   @Override
   public void setItemAt(int sectionIndex, Object animation) {
      if(this.activeUpdate != null) {
         this.removeSectionAt(sectionIndex);
      } else {
         this.bindMode = 1;
         this.insertRows(sectionIndex, animation, true);
      }
   }

   @Override
   public void setCellAt(int rowIndex, int sectionIndex, Object animation) {
      if(this.activeUpdate != null) {
         this.removeRow(rowIndex, sectionIndex);
      } else {
         this.bindMode = 1;
         this.addRowsAt(rowIndex, sectionIndex, animation, true);
      }
   }

   @Override
   public void removeFrom(LuaTable data, int index) {
      KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Enter setDataAt()");
      if(this.currentSectionIndex == compatFlag && this.sections2.size() == 0) {
         KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty, absoluteIndex won\'t work. Try using setDataAt(data, rowIndex, sectionIndex)");
      } else {
         if(index >= 0) {
            this.applyTemplates();
            // Same section-then-row order as in removeAt2.
            int[] location = this.config.getAbsoluteIndexLocation(index);
            if(location != null) {
               this.updateRange(data, location[1], location[0], (Object)null);
               return;
            }

            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
            return;
         }

         KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
      }

   }

   // Arguments after the first: start index, end index, section index and an animation table.
   @Override
   public int countItems(Object[] args) {
      int length = args.length;
      // At least two arguments are needed; args[0] is not read. A nil start means 0, an
      // unconvertible one removes nothing.
      Object startArg = args[1];
      int removed = 0;
      int startIndex;
      if(startArg != null && startArg != LuaNil.nil) {
         Object start = CommonUtil.ЊЊ040AЊЊ040A040A040A(args[1], 1);
         if(start == null) {
            return 0;
         }

         startIndex = ((Double)start).intValue();
      } else {
         startIndex = 0;
      }

      int endIndex;
      LuaTable animation;
      int sectionIndex;
      if(length >= 3) {
         Object endArg = args[2];
         // A nil, unconvertible or negative end later becomes the row count.
         endIndex = -1;
         if(endArg != null && endArg != LuaNil.nil) {
            Object end = CommonUtil.ЊЊ040AЊЊ040A040A040A(args[2], 1);
            if(end != null) {
               endIndex = ((Double)end).intValue();
            }
         }

         if(length >= 4) {
            Object sectionArg = args[3];
            Object section;
            if(sectionArg != null && sectionArg != LuaNil.nil && (section = CommonUtil.ЊЊ040AЊЊ040A040A040A(args[3], 1)) != null) {
               sectionIndex = ((Double)section).intValue();
            } else {
               sectionIndex = 0;
            }

            // The animation is read only with exactly five arguments and must then be a table.
            if(length == 5) {
               Object animationArg = args[4];
               if(animationArg == null || !(animationArg instanceof LuaTable)) {
                  throw new LuaError("Invalid type of arguments to Segment removeRowsInRange() method", 11001);
               }

               animation = (LuaTable)animationArg;
            } else {
               animation = null;
            }
         } else {
            sectionIndex = 0;
            animation = null;
         }
      } else {
         sectionIndex = 0;
         endIndex = 0;
         animation = null;
      }

      if(this.activeUpdate != null) {
         // The batch path gets the unclamped values and the argument count; endIndex is 0 when
         // only a start was given.
         return this.removeRows(sectionIndex, startIndex, endIndex, length);
      } else if(this.sections2 == null) {
         return 0;
      } else {
         // An out-of-range section falls back to the first one.
         if(sectionIndex > this.sections2.size() - 1 || sectionIndex < 0) {
            sectionIndex = 0;
         }

         Vector<RowItem> rows = this.sections2.elementAt(sectionIndex).rows;
         int size = rows.size();
         if(length < 3 || endIndex < 0) {
            endIndex = size;
         }

         // Nothing is removed, and 0 returned, unless start lies in [0, size) and does not exceed
         // end.
         if(startIndex >= 0 && startIndex < size && startIndex <= endIndex) {
            // An end of exactly size - 1 or above size is widened to size. With 5 rows, end 4
            // gives 5 and end 3 stays 3.
            int lastIndex = endIndex <= size && endIndex != size - 1 ? endIndex : size;
            this.bindMode = 1;
            removed = this.removeRowRange(rows, startIndex, lastIndex, sectionIndex, animation);
         }

         return removed;
      }
   }
}
