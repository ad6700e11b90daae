/*
 * Turns a list of RoundResult items into read-only rows showing rank, grid size text, difficulty
 * name, points and elapsed time. The constructor builds a map from numeric difficulty values to
 * their display names. getView fills each row from its item, and both enable checks return false,
 * so rows do not react to taps.
 */
package com.tordevo.android.wordlines.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordevo.android.wordlines.R;
import com.tordevo.android.wordlines.game.RoundResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HighScoreAdapter extends ArrayAdapter {
    final StatisticsActivity activity;
    private LayoutInflater inflater;
    private Map difficultyNames;

    public HighScoreAdapter(StatisticsActivity activity, Context context, int layout, List data) {
        super(context, layout, data);
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String[] names = context.getResources().getStringArray(R.array.difficulty);
        String[] values = context.getResources().getStringArray(R.array.difficulty_values);
        difficultyNames = new HashMap(names.length);
        for (int i = 0; i < names.length; i++) {
            // The two resource arrays are parallel, and every value must parse as an int. The
            // Integer keys match the autoboxed getBonus lookup in getView.
            difficultyNames.put(Integer.parseInt(values[i]), names[i]);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only freshly inflated rows get the background; recycled rows already carry it.
            convertView = inflater.inflate(R.layout.high_score_item, parent, false);
            assert convertView != null;
            convertView.setBackgroundResource(R.drawable.item_selection);
        }
        TextView number = (TextView) convertView.findViewById(R.id.text_view_number);
        TextView size = (TextView) convertView.findViewById(R.id.text_view_size);
        TextView difficulty = (TextView) convertView.findViewById(R.id.text_view_difficulty);
        TextView score = (TextView) convertView.findViewById(R.id.text_view_score);
        TextView time = (TextView) convertView.findViewById(R.id.text_view_time);

        RoundResult result = (RoundResult) getItem(pos);
        // The rank is the list position plus one, so the first row shows "1.".
        number.setText(String.valueOf(pos + 1) + '.');
        size.setText(result.getLastWord());
        score.setText(String.valueOf(result.getWordCount()));
        // More than 3600 seconds uses the hours template: 3725 gives 1 hour with 125 seconds left,
        // which is 2 minutes and 5 seconds. Exactly 3600 stays in the minutes branch as 60
        // minutes.
        if (result.getScore() > 60 * 60) {
            int hours = result.getScore() / 3600;
            int tmp = result.getScore() % 3600;
            int minutes = tmp / 60;
            int seconds = tmp % 60;
            time.setText(String.format(activity.getString(R.string.template_long_time_format), hours, minutes, seconds));
        } else {
            int minutes = result.getScore() / 60;
            int seconds = result.getScore() % 60;
            time.setText(String.format(activity.getString(R.string.template_time_format), minutes, seconds));
        }
        // The stored bonus is the round's difficulty, and the map turns it into the name shown.
        difficulty.setText((CharSequence) difficultyNames.get(result.getBonus()));

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
