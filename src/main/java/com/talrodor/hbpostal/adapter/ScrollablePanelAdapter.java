/*
 * Builds a scrollable table for a panel. Cell (0,0) is a title, the rest of column 0 shows room
 * labels, the rest of row 0 shows dates, and every other cell shows an order's money and opens a
 * detail screen when clicked. Row r and column c read roomInfoList[r-1], dateInfoList[c-1] and
 * ordersList[r-1][c-1]. The three setters must be called with matching sizes before binding:
 * ordersList needs at least one inner list per room, each with at least one entry per date, or
 * binding throws.
 */
package com.talrodor.hbpostal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.activity.YJDetListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollablePanel的列表数据处理器，使用RecycleView的方式来实现的。
 * 这里使用了四种不同的列表项，所以在使用RecycleView的ViewHolder的基础之上进行了扩展了。
 */

public class ScrollablePanelAdapter extends PanelAdapter {

    /**
     * The four type values only need to differ from each other; getItemViewType returns them and
     * both switches branch on them.
     */
    private static final int ROOM_TYPE = 0;
    private static final int DATE_TYPE = 1;
    private static final int ORDER_TYPE = 2;
    private static final int TITLE_TYPE = 4;
    private List<String> roomInfoList = new ArrayList<>();
    private List<String> dateInfoList = new ArrayList<>();
    private List<List<YJInfo>> ordersList = new ArrayList<>();
    private Context context;

    public ScrollablePanelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getRowCount() {
        // One header row plus one row per room, e.g. 5 rooms give 6 rows.
        return roomInfoList.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // One column per date entry plus the room header column, e.g. 3 dates give 4 columns.
        return dateInfoList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The type is worked out again from the position, so each cast below matches the holder
        // onCreateViewHolder made for that type.
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            case ROOM_TYPE:
                setRoomView(row, (RoomViewHolder) holder);
                break;
            case DATE_TYPE:
                setDateView(column, (DateViewHolder) holder);
                break;
            // The title cell binds nothing and keeps the content its layout was inflated with.
            case TITLE_TYPE:
                break;
            // The default branch covers ORDER_TYPE, the only other value getItemViewType returns.
            default:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Column 0 is checked before row 0, so (0,0) is the title. For example, (2,0) is a room,
        // (0,3) is a date and (2,3) is an order.
        return column == 0 && row == 0 ? TITLE_TYPE : column == 0 ? ROOM_TYPE : row == 0 ? DATE_TYPE : ORDER_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ROOM_TYPE:
                holder = new RoomViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_room_info, parent, false));
                break;
            case DATE_TYPE:
                holder = new DateViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_date_info, parent, false));
                break;
            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_title, parent, false));
                break;
            case ORDER_TYPE:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_order_info, parent, false));
                break;
            // Any unexpected type falls back to the order layout, so a holder is always returned.
            default:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_order_info, parent, false));
                break;
        }
        return holder;
    }

    private void setDateView(int pos, DateViewHolder viewHolder) {
        // pos is a column of at least 1, so column 1 reads the first date.
        String dateInfo = dateInfoList.get(pos - 1);
        if (dateInfo != null && pos > 0) {
            viewHolder.dateTextView.setText(dateInfo);
            // Both text views get the same string.
            viewHolder.weekTextView.setText(dateInfo);
        }
        // Date cells take their shade from column parity, the same rule as order cells, so a whole
        // column shares one colour: column 2 is white and column 3 grey.
        if (pos % 2 == 0) {
            viewHolder.itemView.setBackgroundResource(R.color.white);
        } else {
            viewHolder.itemView.setBackgroundResource(R.color.lightgrey250);
        }
    }

    private void setRoomView(int pos, RoomViewHolder viewHolder) {
        // pos is a row of at least 1, so row 1 reads the first room label; both text views get
        // that label.
        String roomInfo = roomInfoList.get(pos - 1);
        if (roomInfo != null && pos > 0) {
            viewHolder.roomTypeTextView.setText(roomInfo);
            viewHolder.roomNameTextView.setText(roomInfo);
        }
    }

    private void setOrderView(final int row, final int column, OrderViewHolder viewHolder) {

        // Both indexes are shifted by one to skip the header row and header column, e.g. cell
        // (1,1) reads ordersList[0][0].
        final YJInfo orderInfo = ordersList.get(row - 1).get(column - 1);
        // A null entry clears the recycled cell's text and listener, not its background.
        if (orderInfo != null) {
            viewHolder.nameTextView.setText(orderInfo.money);

            if (column % 2 == 0) {
                viewHolder.itemView.setBackgroundResource(R.color.white);
            } else {
                viewHolder.itemView.setBackgroundResource(R.color.lightgrey250);
            }
            // Each non-null cell gets a new listener that holds this cell's order and column,
            // replacing one left on a recycled view.
            viewHolder.itemView.setClickable(true);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YJDetListActivity.class);
                    intent.putExtra("id", orderInfo.ID);
                    // The "type" extra is the column number as text, except that columns 5 and 6
                    // swap values: column 3 sends "3", column 5 sends "6" and column 6 sends "5".
                    if (column == 5) {
                        intent.putExtra("type", "6");
                    } else if (column == 6) {
                        intent.putExtra("type", "5");
                    } else {
                        intent.putExtra("type", column + "");
                    }

                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.nameTextView.setText("");
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Each setter stores the caller's list itself, so later changes to that list show up at the
     * next bind.
     */
    public void setRoomInfoList(List<String> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public void setDateInfoList(List<String> dateInfoList) {
        this.dateInfoList = dateInfoList;
    }

    public void setOrdersList(List<List<YJInfo>> ordersList) {
        this.ordersList = ordersList;
    }

    private static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView roomTypeTextView;
        public TextView roomNameTextView;

        public RoomViewHolder(View view) {
            super(view);
            roomTypeTextView = (TextView) view.findViewById(R.id.room_type);
            roomNameTextView = (TextView) view.findViewById(R.id.room_name);
        }
    }

    private static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;
        public TextView weekTextView;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.date);
            weekTextView = (TextView) itemView.findViewById(R.id.week);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;

        public TitleViewHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(R.id.title);
        }
    }

    private static class OrderViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView nameTextView;
        public TextView statusTextView;

        public OrderViewHolder(View view) {
            super(view);
            this.view = view;
            statusTextView = (TextView) view.findViewById(R.id.status);
            nameTextView = (TextView) view.findViewById(R.id.guest_name);
        }
    }
}
