/*
 * Holds direct references to the views of the check-receipt layout so the activity can use them as
 * fields. The constructor finds them once: the static table gives each view id a slot, mapBindings
 * fills a 14-slot array, and each slot is cast to its field. The layout declares no variables, so
 * the dirty-flag methods only set and clear one pending flag and never write values to views. The
 * static inflate and bind overloads create instances, and bind first checks the root's layout tag.
 */
package mn.smartitsystem.gpaydriver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import mn.smartitsystem.gpaydriver.R;

public class ActivityCheckReceiptBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each slot number here must match the index cast in the constructor. A new view needs an
        // entry here, a larger count in mapBindings and a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_result_container, 1);
        sViewsWithIds.put(R.id.iv_status, 2);
        sViewsWithIds.put(R.id.passenger_detail_layout, 3);
        sViewsWithIds.put(R.id.passenger_seat, 4);
        sViewsWithIds.put(R.id.passenger_name, 5);
        sViewsWithIds.put(R.id.passenger_expire_date, 6);
        sViewsWithIds.put(R.id.passenger_type, 7);
        sViewsWithIds.put(R.id.passenger_carnumber, 8);
        sViewsWithIds.put(R.id.warning_layout, 9);
        sViewsWithIds.put(R.id.passenger_warning_textView, 10);
        sViewsWithIds.put(R.id.btn_recheck_receipt, 11);
        sViewsWithIds.put(R.id.fl_camera_frame, 12);
        sViewsWithIds.put(R.id.avi_loader, 13);
    }

    @NonNull
    public final AVLoadingIndicatorView aviLoader;
    @NonNull
    public final Button btnRecheckReceipt;
    @NonNull
    public final FrameLayout flCameraFrame;
    @NonNull
    public final FrameLayout flResultContainer;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final TextView passengerCarnumber;
    @NonNull
    public final LinearLayout passengerDetailLayout;
    @NonNull
    public final TextView passengerExpireDate;
    @NonNull
    public final TextView passengerName;
    @NonNull
    public final TextView passengerSeat;
    @NonNull
    public final TextView passengerType;
    @NonNull
    public final TextView passengerWarningTextView;
    @NonNull
    public final LinearLayout warningLayout;
    /**
     * Starts as -1, meaning everything is dirty. invalidateAll sets it to 1 and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    public ActivityCheckReceiptBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 14 is the root in slot 0 plus the 13 mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.aviLoader = (AVLoadingIndicatorView) bindings[13];
        this.btnRecheckReceipt = (Button) bindings[11];
        this.flCameraFrame = (FrameLayout) bindings[12];
        this.flResultContainer = (FrameLayout) bindings[1];
        this.ivStatus = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's own tag is cleared once mapping is done. setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        this.passengerCarnumber = (TextView) bindings[8];
        this.passengerDetailLayout = (LinearLayout) bindings[3];
        this.passengerExpireDate = (TextView) bindings[6];
        this.passengerName = (TextView) bindings[5];
        this.passengerSeat = (TextView) bindings[4];
        this.passengerType = (TextView) bindings[7];
        this.passengerWarningTextView = (TextView) bindings[10];
        this.warningLayout = (LinearLayout) bindings[9];
        setRootTag(root);
        // Marks the binding as pending and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is only touched while holding this object's lock, so a concurrent
        // executeBindings reset is not lost.
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // Returns true for any id and stores nothing, because the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flag under the lock. Nothing follows because the layout has no
            // expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ActivityCheckReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCheckReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCheckReceiptBinding)DataBindingUtil.<ActivityCheckReceiptBinding>inflate(inflater, R.layout.activity_check_receipt, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCheckReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCheckReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.activity_check_receipt, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCheckReceiptBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCheckReceiptBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view fails here with a
        // RuntimeException that names the tag it found.
        if (!"layout/activity_check_receipt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckReceiptBinding(bindingComponent, view);
    }
}
