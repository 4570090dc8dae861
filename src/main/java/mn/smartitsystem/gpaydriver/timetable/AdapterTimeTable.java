/*
 * Feeds ModelTimeTable rows to the timetable RecyclerView. Each holder gets its own data-bound
 * item_timetable_list view, and the model at a position is bound to it. The list starts empty and
 * is swapped as a whole by setTimeTableList, which redraws all rows.
 */
package mn.smartitsystem.gpaydriver.timetable;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mn.smartitsystem.gpaydriver.R;
import mn.smartitsystem.gpaydriver.databinding.ItemTimetableListBinding;

public class AdapterTimeTable extends RecyclerView.Adapter<AdapterTimeTable.TimeTableViewHolder> {

  private Context context;
  private List<ModelTimeTable> timeTableList;

  AdapterTimeTable(Context context) {
    this.context = context;
    timeTableList = new ArrayList<>();
  }

  /**
   * Returns the stored list itself, which the activity reads to find the tapped row.
   */
  List<ModelTimeTable> getTimeTableList() {
    return timeTableList;
  }

  /**
   * Stores the caller's list reference and asks for a full redraw, since the whole set of rows may
   * differ from the old one.
   */
  void setTimeTableList(List<ModelTimeTable> timeTableList) {
    this.timeTableList = timeTableList;
    notifyDataSetChanged();
  }

  @Override
  public TimeTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemTimetableListBinding listBinding;
    listBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_timetable_list,
                                          parent, false);
    return new TimeTableViewHolder(listBinding);
  }

  @Override
  public void onBindViewHolder(final TimeTableViewHolder holder, final int position) {
    // The holder's binding variable is set to this model, and the layout's bound fields update
    // from it.
    holder.setData(timeTableList.get(position));
  }

  @Override
  public int getItemCount() {
    return timeTableList.size();
  }

  class TimeTableViewHolder extends RecyclerView.ViewHolder {
    private ItemTimetableListBinding listBinding;

    TimeTableViewHolder(ItemTimetableListBinding listBinding) {
      super(listBinding.getRoot());
      this.listBinding = listBinding;
    }

    void setData(ModelTimeTable timeTable) {
      listBinding.setTimeTable(timeTable);
    }
  }
}
