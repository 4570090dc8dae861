/*
 * Maps seven layout resource ids and their root-view tags to the binding classes built for them.
 * getDataBinder takes a layout id and a root view, checks that the view's tag equals the expected
 * "layout/<name>_0" string, and constructs the matching binding. getLayoutId runs the reverse
 * lookup, from a tag string to a layout id. convertBrIdToString turns a numeric id into a name
 * through a small static array, which is the only state the class holds.
 */
package android.databinding;

import android.view.View;

import mn.smartitsystem.gpaydriver.R;
import mn.smartitsystem.gpaydriver.databinding.ActivityCheckReceiptBinding;
import mn.smartitsystem.gpaydriver.databinding.ActivityMainMenuBinding;
import mn.smartitsystem.gpaydriver.databinding.ActivityTimeTableBinding;
import mn.smartitsystem.gpaydriver.databinding.DialogAvailableSitsBinding;
import mn.smartitsystem.gpaydriver.databinding.DialogConfigBinding;
import mn.smartitsystem.gpaydriver.databinding.DialogScheduleBinding;
import mn.smartitsystem.gpaydriver.databinding.ItemTimetableListBinding;

class DataBinderMapperImpl extends DataBinderMapper {
    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id outside these seven cases reaches default and returns null instead of throwing, so
        // such a layout yields no binding from this mapper.
        switch(layoutId) {
            case R.layout.activity_check_receipt: {
                Object tag = view.getTag();
                // A missing tag and a wrong tag fail differently: no tag throws RuntimeException,
                // while a tag such as "layout/activity_check_receipt_1" throws
                // IllegalArgumentException carrying the received value.
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // equals is called on the literal, so a tag that is not a String simply fails the
                // match and reaches the IllegalArgumentException rather than a ClassCastException.
                if("layout/activity_check_receipt_0".equals(tag)) {
                    return new ActivityCheckReceiptBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_check_receipt is invalid. Received: " + tag);
            }
            // Each remaining case repeats the same null check and exact tag match, differing only
            // in layout id, tag string and binding class; a new layout needs all three kept
            // consistent with its entry in getLayoutId.
            case R.layout.activity_main_menu: {
                Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if("layout/activity_main_menu_0".equals(tag)) {
                    return new ActivityMainMenuBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main_menu is invalid. Received: " + tag);
            }
            case R.layout.activity_time_table: {
                Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if("layout/activity_time_table_0".equals(tag)) {
                    return new ActivityTimeTableBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_time_table is invalid. Received: " + tag);
            }
            case R.layout.dialog_available_sits: {
                Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if("layout/dialog_available_sits_0".equals(tag)) {
                    return new DialogAvailableSitsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_available_sits is invalid. Received: " + tag);
            }
            case R.layout.dialog_config: {
                Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if("layout/dialog_config_0".equals(tag)) {
                    return new DialogConfigBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_config is invalid. Received: " + tag);
            }
            case R.layout.dialog_schedule: {
                Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if("layout/dialog_schedule_0".equals(tag)) {
                    return new DialogScheduleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_schedule is invalid. Received: " + tag);
            }
            case R.layout.item_timetable_list: {
                Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if("layout/item_timetable_list_0".equals(tag)) {
                    return new ItemTimetableListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_timetable_list is invalid. Received: " + tag);
            }
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The null check must come first because a switch on a null String throws
        // NullPointerException.
        if(tag == null) {
            return 0;
        } else {
            // Matching is exact text, so "layout/dialog_config_0" gives R.layout.dialog_config
            // while "layout/dialog_config_1" or any other string falls through; case order has no
            // effect.
            switch(tag) {
                case "layout/item_timetable_list_0":
                    return R.layout.item_timetable_list;
                case "layout/dialog_schedule_0":
                    return R.layout.dialog_schedule;
                case "layout/activity_main_menu_0":
                    return R.layout.activity_main_menu;
                case "layout/dialog_available_sits_0":
                    return R.layout.dialog_available_sits;
                case "layout/dialog_config_0":
                    return R.layout.dialog_config;
                case "layout/activity_time_table_0":
                    return R.layout.activity_time_table;
                case "layout/activity_check_receipt_0":
                    return R.layout.activity_check_receipt;
                default:
                    break;
            }

            // 0 is the not-found result, shared by null and unrecognised tags.
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // The bounds check keeps bad ids from throwing: 0 gives "_all", 1 gives "timeTable", and
        // -1 or 2 gives null.
        return id >= 0 && id < InnerBrLookup.sKeys.length?InnerBrLookup.sKeys[id]:null;
    }

    private static class InnerBrLookup {
        /**
         * An entry's array position is its numeric id, so the entries must stay in id order.
         */
        static String[] sKeys = new String[]{"_all", "timeTable"};
    }
}
