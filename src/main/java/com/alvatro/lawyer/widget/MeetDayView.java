/*
 * Editor for one weekday's meeting availability: a week label and a grid of eleven hourly slots
 * selected through FilterTagAdapter. setData turns a MeetDayBean's morning, noon and night strings
 * into selected tags; getData reads the selection back and splits it into those three "|"-joined
 * strings. The week number is kept in a field and copied into a bean only when one has to be
 * created.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.MeetDayBean;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetDayView extends LinearLayout {
    int week;
    TextView weekText;
    NoScrollGridView timeGrid;
    FilterTagAdapter adapter;
    /**
     * Laid out in rows of three so that index % 3 gives the period: 0 is morning (08:00 to 12:00),
     * 1 is afternoon (14:00 to 18:00), 2 is evening (19:00 to 22:00).
     */
    String[] times = {"08:00-09:00", "14:00-15:00", "19:00-20:00",
            "09:00-10:00", "15:00-16:00", "20:00-21:00",
            "10:00-11:00", "16:00-17:00", "21:00-22:00",
            "11:00-12:00", "17:00-18:00"
    };
    Context context;
    MeetDayBean data;

    public MeetDayView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.meet_setting_day_2, this);
        weekText = (TextView) rootView.findViewById(R.id.tvWeek);
        timeGrid = (NoScrollGridView) rootView.findViewById(R.id.gvTime);
        List<String> list = new ArrayList<>();
        adapter = new FilterTagAdapter(this.getContext(), times);
        timeGrid.setAdapter(adapter);
    }

    /**
     * 获取当前选择的数据
     */
    public MeetDayBean getData() {
        // Reuses the bean given to setData, so only morning, noon and night are overwritten below;
        // a bean made here gets the current week.
        if (null == data) {
            data = new MeetDayBean();
            data.setWeek(this.getWeek());
        }

        StringBuffer morning = new StringBuffer();
        StringBuffer noon = new StringBuffer();
        StringBuffer night = new StringBuffer();

        String timeValue = adapter.getSelectedTagsText();
        for (int i = 0; i < times.length; i++) {
            String itemValue = times[i];
            // A slot counts as selected if its text appears anywhere in the adapter's
            // selected-tags string. Selecting 08:00-09:00 and 09:00-10:00 gives morning
            // "08:00-09:00|09:00-10:00", with "|" only between entries.
            if (timeValue.contains(itemValue)) {
                if (i % 3 == 0) {
                    if (StringUtils.isBlank(morning.toString())) {
                        morning.append(itemValue);
                    } else {
                        morning.append("|" + itemValue);
                    }
                } else if ((i - 1) % 3 == 0) {
                    if (StringUtils.isBlank(noon.toString())) {
                        noon.append(itemValue);
                    } else {
                        noon.append("|" + itemValue);
                    }
                } else if ((i - 2) % 3 == 0) {
                    if (StringUtils.isBlank(night.toString())) {
                        night.append(itemValue);
                    } else {
                        night.append("|" + itemValue);
                    }
                }
            }
        }
        data.setMorning(morning.toString());
        data.setNoon(noon.toString());
        data.setNight(night.toString());
        return data;
    }

    public String getSetTimes() {
        return adapter.getSelectedTagsText();
    }

    public int getWeek() {
        return week;
    }

    public String getWeekName() {
        return weekText.getText().toString();
    }

    public void setData(MeetDayBean data) {
        if (null == data) { //默认设置
            data = new MeetDayBean();
            data.setWeek(this.getWeek());
        }
        this.data = data;

        // Each non-blank period is prefixed with "|", so morning "08:00-09:00" plus night
        // "19:00-20:00" gives "|08:00-09:00|19:00-20:00"; replacing "||" and splitting yields "",
        // "08:00-09:00", "19:00-20:00", and remove("") drops the first empty entry. With all three
        // blank the split gives one "" and the list ends empty.
        StringBuffer timeBuffer = new StringBuffer();
        if (!StringUtils.isBlank(this.data.getMorning())) {
            timeBuffer.append("|" + this.data.getMorning());
        }
        if (!StringUtils.isBlank(this.data.getNoon())) {
            timeBuffer.append("|" + this.data.getNoon());
        }
        if (!StringUtils.isBlank(this.data.getNight())) {
            timeBuffer.append("|" + this.data.getNight());
        }
        ArrayList<String> timelist = new ArrayList<>();
        String timeTxt = timeBuffer.toString().replace("||", "|");
        Collections.addAll(timelist, timeTxt.split("[|]"));
        timelist.remove("");
        adapter.setSelectedTags(timelist);
        // The adapter is refreshed so the grid redraws the new selection.
        adapter.notifyDataSetChanged();
    }

    public void setOnChangeSlotListener(OnSelectionChangedListener listener) {
        adapter.setSelectionListener(listener);
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setWeekName(String name) {
        weekText.setText(name);
    }
}
