/*
 * Binds one timetable row. mapBindings fills a seven-slot array: slot 0 is the root, and slots 1
 * to 6 are the six TextViews, which the constructor casts into fields. The single variable,
 * timeTable, arrives through setVariable with BR.timeTable or directly through setTimeTable, which
 * stores it, sets dirty bit 0x1 and requests a rebind. mDirtyFlags uses bit 0x1 for the variable
 * and 0x2 for a full invalidation. executeBindings copies and clears the flags under the lock, and
 * when either bit is set it writes the model's six strings into the views, or null into all six
 * when there is no model.
 */
package mn.smartitsystem.gpaydriver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mn.smartitsystem.gpaydriver.BR;
import mn.smartitsystem.gpaydriver.R;
import mn.smartitsystem.gpaydriver.timetable.ModelTimeTable;

/**
 * Binding for item_timetable_list: its one variable, timeTable, fills the row's texts.
 */
public class ItemTimetableListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers here are the indexes the constructor reads: tv_direction is 1 and
        // tv_end_stop is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_direction, 1);
        sViewsWithIds.put(R.id.tv_start_time, 2);
        sViewsWithIds.put(R.id.tv_seat_number, 3);
        sViewsWithIds.put(R.id.tv_bus_type, 4);
        sViewsWithIds.put(R.id.tv_start_stop, 5);
        sViewsWithIds.put(R.id.tv_end_stop, 6);
    }

    @NonNull
    public final TextView tvBusType;
    @NonNull
    public final TextView tvDirection;
    @NonNull
    public final TextView tvEndStop;
    @NonNull
    public final TextView tvSeatNumber;
    @NonNull
    public final TextView tvStartStop;
    @NonNull
    public final TextView tvStartTime;
    /**
     * Null until setTimeTable runs; a null model blanks every text on the next pass.
     */
    @Nullable
    private ModelTimeTable mTimeTable;
    /**
     * -1 sets both bits, so the binding is pending before anything is set.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ItemTimetableListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the root plus the six TextViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.tvBusType = (TextView) bindings[4];
        this.tvDirection = (TextView) bindings[1];
        this.tvEndStop = (TextView) bindings[6];
        this.tvSeatNumber = (TextView) bindings[3];
        this.tvStartStop = (TextView) bindings[5];
        this.tvStartTime = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit. Because executeBindings tests the mask 0x3, this bit
            // alone makes every text be rewritten, even if timeTable never changed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged, which tells the caller this
        // layout has no such variable.
        if (BR.timeTable == variableId) {
            setTimeTable((ModelTimeTable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTimeTable(@Nullable ModelTimeTable TimeTable) {
        // The model is stored before the bit is set and the rebind is requested, so the pass that
        // the request starts reads it.
        this.mTimeTable = TimeTable;
        synchronized (this) {
            // OR keeps a pending invalidation. For example, flags of 0x2 become 0x3, and one pass
            // handles both.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock; a setTimeTable arriving after this point
        // sets 0x1 again and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all six setText calls in this pass use the same model.
        ModelTimeTable timeTable = mTimeTable;
        String timeTableDirection = null;
        String timeTableStartTime = null;
        String timeTableSeatNumber = null;
        String timeTableBusType = null;
        String timeTableStartStopName = null;
        String timeTableEndStopName = null;

        // Mask 0x3 covers both bits. After setTimeTable alone the flags are 0x1, and after
        // invalidateAll they are 0x2; either way the texts are written. With 0, the views keep
        // what they show.
        if ((dirtyFlags & 0x3L) != 0) {
            if (timeTable != null) {
                timeTableDirection = timeTable.direction;
                timeTableStartTime = timeTable.startTime;
                timeTableSeatNumber = timeTable.seatNumber;
                timeTableBusType = timeTable.busType;
                timeTableStartStopName = timeTable.startStopName;
                timeTableEndStopName = timeTable.endStopName;
            }
            // Runs outside the null check, so with no model each TextView gets null and shows
            // empty text.
            this.tvDirection.setText(timeTableDirection);
            this.tvStartTime.setText(timeTableStartTime);
            this.tvSeatNumber.setText(timeTableSeatNumber);
            this.tvBusType.setText(timeTableBusType);
            this.tvStartStop.setText(timeTableStartStopName);
            this.tvEndStop.setText(timeTableEndStopName);
        }
        // batch finished
    }
}
