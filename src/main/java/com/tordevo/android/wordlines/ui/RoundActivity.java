/*
 * Runs one round of a letter-grid word game: a grid of cells, a row of upcoming letters, and an
 * ordered selection of adjacent cells whose letters form a word. onCreate builds the views, then
 * either restores a RoundState from the saved bundle or the launching intent, or starts a new
 * round. Taps go through onClick to toggleCell, checkWord or truncateSelection. Moving one letter
 * into an empty cell calls fillGrid, which drops the upcoming letters and draws new ones.
 * GameTimer reads and writes the package-private fields every second, and returnResult hands a
 * captured RoundState back whenever the round ends or is left.
 */
package com.tordevo.android.wordlines.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordevo.android.support.ads.AdBanner;
import com.tordevo.android.support.ads.AdLifecycle;
import com.tordevo.android.support.model.Point;
import com.tordevo.android.support.ui.CellLayout;
import com.tordevo.android.support.ui.CellLayoutParams;
import com.tordevo.android.support.ui.CellView;
import com.tordevo.android.support.utils.PointUtils;
import com.tordevo.android.wordlines.DbHelper;
import com.tordevo.android.wordlines.GameMode;
import com.tordevo.android.wordlines.PreferencesManager;
import com.tordevo.android.wordlines.R;
import com.tordevo.android.wordlines.dao.WordDao;
import com.tordevo.android.wordlines.game.RoundResult;
import com.tordevo.android.wordlines.game.RoundState;
import com.tordevo.android.wordlines.model.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class RoundActivity extends Activity implements View.OnClickListener {
    private WordDao wordDao;
    private DbHelper dbHelper;
    private AdLifecycle adController;
    /**
     * Grid cells indexed [column][row]. onCreate sizes this array gridWidth by gridHeight, and
     * each cell's Point holds the same pair, so a cell's position maps straight back into this
     * array.
     */
    private CellView cells[][];
    /**
     * Upcoming letters, one cell per difficulty level. fillGrid copies them onto the grid and
     * fillNextChars then replaces them.
     */
    private CellView nextCells[];
    /**
     * Cells in the order they were tapped. Each cell after the first is adjacent to the one before
     * it, and their concatenated text is the word that gets checked.
     */
    private ArrayList selectedCells;
    private ImageButton checkButton;
    private ImageButton finishButton;
    private ImageButton clearButton;
    private TextView scoreView;
    /**
     * timeView, gameMode, gameProgress, timeRemaining, finished and handler are package-private
     * because GameTimer reads and updates them directly.
     */
    TextView timeView;
    GameMode gameMode;
    RoundResult gameProgress;
    /**
     * Seconds left in TIME_LIMIT mode. GameTimer counts it down and checkWord adds bonus seconds
     * to it.
     */
    int timeRemaining;
    /**
     * GameTimer sets this when time runs out. It stops all later ticks and is copied into the
     * returned state.
     */
    boolean finished;
    /**
     * Created together with the activity, so timer callbacks run on the UI thread that owns the
     * views.
     */
    Handler handler = new Handler();
    private Runnable timerTask;

    /**
     * Snapshots the round into a RoundState: the counters, the finished flag, the selection as
     * grid positions, every grid cell's text and the upcoming letters. onSaveInstanceState and
     * returnResult both use this one snapshot.
     */
    private RoundState captureState() {
        RoundState result = new RoundState();
        result.setElapsed(timeRemaining);
        result.setFinished(finished);
        result.setResult(gameProgress);

        ArrayList<Point> selection = new ArrayList<Point>(selectedCells.size());
        for (Object selectedCell : selectedCells) {
            selection.add(((CellView) selectedCell).getPosition());
        }
        result.setWords(selection);

        // Needs at least one grid column. The text array copies the grid's exact [column][row]
        // shape.
        String cellText[][] = new String[cells.length][cells[0].length];
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0, jj = cells[i].length; j < jj; j++) {
                cellText[i][j] = cells[i][j].getText();
            }
        }
        result.setGrid(cellText);

        String[] letters = new String[nextCells.length];
        int counter = 0;
        for (CellView letterCell : nextCells) {
            letters[counter++] = letterCell.getText();
        }
        result.setLetters(letters);

        return result;
    }

    /**
     * Отменяет выделение ячеек, начиная с указанной позиции
     *
     * @param start Индекс элемента, с которого следует снять выделение
     */
    private void truncateSelection(int start) {
        // A start at or past the end of the list changes nothing. For a selection A,B,C,D and
        // start 2, C and D lose their highlight and the list becomes A,B.
        if (start < selectedCells.size()) {
            ListIterator iter = selectedCells.listIterator(start);
            while (iter.hasNext()) {
                CellView selectedCell = (CellView) iter.next();
                selectedCell.setSelected(false);
            }
            if (start == 0) {
                selectedCells.clear();
            } else {
                // subList is only a view of the old list, so it is copied into a list of its own.
                selectedCells = new ArrayList(selectedCells.subList(0, start));
            }
        }
    }

    /**
     * Handles a tap on a grid cell. Tapping a cell that is already selected cuts the selection
     * back to just before it, so tapping the first cell clears the whole selection.
     */
    private void toggleCell(CellView cell) {
        if (cell.isSelected()) {
            int cellPos = selectedCells.indexOf(cell);
            if (cellPos == -1) {
                Log.e("RoundActivity", "Выделенный элемент не найлен в скиске выделенных");
            } else {
                truncateSelection(cellPos);
            }
        } else {
            // Присоединяем элемент только если заданый не пуст и находится рядом с последним
            // И присоединяем первый в любом случае
            if ((selectedCells.isEmpty()
                    || PointUtils.isAdjacent(cell.getPosition(), ((CellView) selectedCells.get(selectedCells.size() - 1)).getPosition()))
                    && !cell.getText().isEmpty()) {
                cell.setSelected(true);
                selectedCells.add(cell);
            } else if (selectedCells.size() == 1 && cell.getText().isEmpty()) {
                // Этот else тоже для первого элемента, только в случае пустой ячейки
                // Перестраиваем ячейки, при этом начиная ВЫДЕЛЕНИЕ с ПУСТОЙ ячейки
                CellView selectedCell = (CellView) selectedCells.get(0);
                // The letter's old cell is emptied and deselected, and the selection ends up
                // empty. Because fillGrid follows, every move into an empty cell adds the upcoming
                // letters to the grid.
                selectedCells.clear();
                cell.setText(selectedCell.getText());
                selectedCell.setText("");
                selectedCell.setSelected(false);
                fillGrid(); // Выкладываем очередные буквы на свободные ячейки
            } else {
                // Отсеиваем все остальные случаи:
                //  * Самый частый - при попытке подключить не смежную ячейку
                //  * Присоединение пустой ячейки, когда слово состоит из нескольких букв
            }
        }
    }

    /**
     * Applies a RoundState to views that already exist. Every grid cell is reset and given its
     * saved text, the selection is rebuilt from the saved positions, and the saved letters fill
     * nextCells from index 0. The saved grid must fit inside cells, and the letters array must not
     * be longer than nextCells. The time text is not set here; the next timer tick writes it.
     */
    private void restoreState(RoundState result) {
        gameProgress = result.getResult();
        timeRemaining = result.getElapsed();
        finished = result.isFinished();

        scoreView.setText(String.valueOf(gameProgress.getWordCount()));
        String[][] cellsText = result.getGrid();
        for (int i = 0; i < cellsText.length; i++) {
            for (int j = 0, jj = cellsText[i].length; j < jj; j++) {
                final CellView cell = cells[i][j];
                cell.setSelected(false);
                cell.setPossible(false);
                cell.setText(cellsText[i][j]);
            }
        }

        // Rebuilt from positions rather than taken from the saved list, so it holds this
        // activity's own CellView objects.
        selectedCells = new ArrayList(result.getWords().size());
        for (Point position : (ArrayList<Point>) result.getWords()) {
            final CellView cell = cells[position.x][position.y];
            cell.setSelected(true);
            selectedCells.add(cell);
        }

        int counter = 0;
        for (String character : result.getLetters()) {
            final CellView cell = nextCells[counter++];
            cell.setText(character);
            cell.setPossible(true);
        }
    }

    private void returnResult() {
        // Возвращаем результат не только окончания игры, но и прервать игру
        Intent result = new Intent();
        RoundState state = captureState();
        // The finished flag tells the caller whether the timer ended the round or the player left
        // it early.
        state.setFinished(finished);
        // onCreate reads this same key from its extras, so the caller can pass the state back in
        // to resume the round.
        result.putExtra("PREF_CURRENT_STATE", state);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Builds the word from the selected cells in tap order and always clears their highlight, then
     * either rejects or scores the word.
     */
    private void checkWord() {
        StringBuilder sb = new StringBuilder();
        // Собираем все слово и снимаем выделение
        for (Object selectedCell : selectedCells) {
            CellView cell = (CellView) selectedCell;
            sb.append(cell.getText());
            cell.setSelected(false);
        }
        // The word is lowercased before lookup. An unknown word leaves the letters on the grid and
        // only drops the selection.
        Word word = wordDao.findByWord(sb.toString().toLowerCase());
        if (word == null) {
            Toast.makeText(this, R.string.word_does_not_exists, Toast.LENGTH_LONG).show();
            selectedCells.clear();
        } else {
            // Points grow with the cube of the length: a 4-letter word gives 64 / 2 = 32, and a
            // 5-letter word gives 125 / 2 = 62 after truncation.
            int score = (int) (Math.pow(word.getText().length(), 3) / 2);
            // Integer division by the difficulty: 32 points at difficulty 3 add 10 seconds. The
            // bonus is added in every mode, though only TIME_LIMIT counts it down.
            timeRemaining += score / PreferencesManager.getInstance().getDifficulty();
            // The word count field of gameProgress adds up points, not words, and the score view
            // shows it.
            gameProgress.setWordCount(gameProgress.getWordCount() + score);
            scoreView.setText(String.valueOf(gameProgress.getWordCount()));

            // Очищаем все собранные знаки как только убедились, что такое слово есть
            for (Object selectedCell : selectedCells) {
                CellView cell = (CellView) selectedCell;
                cell.setText("");
            }
            selectedCells.clear();
        }
    }

    /**
     * Gathers every empty grid cell, then puts each upcoming letter into a randomly chosen one.
     * Each chosen cell is removed from the pool, so no cell gets two letters. With 5 free cells
     * and Math.random() at 0.73, the index is (int) 3.65 = 3.
     */
    private void fillGrid() {
        List availableCells = new ArrayList();
        for (CellView[] row : cells) {
            for (CellView cell : row) {
                if (cell.getText().isEmpty()) {
                    availableCells.add(cell);
                }
            }
        }

        for (CellView nextCell : nextCells) {
            int cellIndex = (int) (Math.random() * availableCells.size());
            CellView gridCell = (CellView) availableCells.remove(cellIndex);
            gridCell.setText(nextCell.getText());
            // Stops once the grid has no empty cell left, so any remaining upcoming letters are
            // not placed.
            if (availableCells.isEmpty()) {
                break;
            }
        }
        // New upcoming letters are drawn after placement, so the row always shows what the next
        // move will drop.
        fillNextChars();
    }

    /**
     * Asks WordDao for as many random words as there are upcoming cells and shows one random
     * letter from each word. If fewer words come back, the remaining cells keep their old letters.
     */
    private void fillNextChars() {
        int counter = 0;
        for (Word word : (List<Word>) wordDao.randomWords(nextCells.length)) {
            // Берём случайную букву из каждого случайного слова
            char[] letters = word.getText().toCharArray();
            // Math.random() is below 1, so the index always falls between 0 and length minus 1.
            int letterIndex = (int) (Math.random() * word.getText().length());
            Character letter = letters[letterIndex];
            nextCells[counter++].setText(letter.toString());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the result screen that GameTimer opens when time runs out. Coming back
        // from it, with any result, ends the round.
        switch (requestCode) {
            case 1:
                returnResult();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not just close the screen; like the finish button, it returns the current
        // state.
        returnResult();
    }

    @Override
    public void onClick(View view) {
        if (view instanceof CellView) {
            toggleCell((CellView) view);
        } else if (view == checkButton) {
            checkWord();
        } else if (view == finishButton) {
            returnResult();
        } else if (view == clearButton) {
            truncateSelection(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        // The preference locks the screen to landscape or portrait, and the sensor may still flip
        // between the two directions of that orientation.
        if (preferencesManager.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.round);
        final CellLayout cellsLayout = (CellLayout) findViewById(R.id.layout_cells);
        final CellLayout nextLayout = (CellLayout) findViewById(R.id.layout_next_chars);

        checkButton = (ImageButton) findViewById(R.id.button_check);
        finishButton = (ImageButton) findViewById(R.id.button_finish);
        clearButton = (ImageButton) findViewById(R.id.button_clear);
        scoreView = (TextView) findViewById(R.id.text_view_score);
        timeView = (TextView) findViewById(R.id.text_view_time);


        // Создание ячеек игры
        int gridWidth = preferencesManager.getGridWidth();
        int gridHeight = preferencesManager.getGridHeight();
        // Column-major: i runs over the width and j over the height. The same (i, j) is used for
        // the array slot, the cell's Point and its layout position.
        cells = new CellView[gridWidth][gridHeight];
        cellsLayout.setColumns(gridWidth);
        cellsLayout.setRows(gridHeight);
        Resources resources = getResources();
        for (int i = 0; i < gridWidth; i++) {
            for (int j = 0; j < gridHeight; j++) {
                CellView cell = new CellView(this, new Point(i, j));
                cell.setDrawable(resources.getDrawable(R.drawable.cell));
                cell.setOnClickListener(this);
                cellsLayout.addView(cell, new CellLayoutParams(1, 1, i, j));
                cells[i][j] = cell;
            }
        }

        // Создание части для показа очередных групп букв
        selectedCells = new ArrayList();
        // The difficulty sets how many letters drop per move. It is also the divisor of the time
        // bonus in checkWord.
        nextCells = new CellView[preferencesManager.getDifficulty()];
        finished = false;
        nextLayout.setRows(1);
        nextLayout.setColumns(preferencesManager.getDifficulty());
        for (int i = 0; i < preferencesManager.getDifficulty(); i++) {
            CellView cell = new CellView(this, new Point(i, 0));
            cell.setDrawable(resources.getDrawable(R.drawable.cell));
            cell.setPossible(true);
            nextCells[i] = cell;
            nextLayout.addView(cell, new CellLayoutParams(1, 1, i, 0));
        }

        dbHelper = new DbHelper(this);
        wordDao = new WordDao(dbHelper.getReadableDatabase());
        checkButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // Используем либо переданные параметры, либо результаты работы прошлого экземпляра,
        // или результат загрузки экземпляра перед переключением ориентации
        Bundle params = getIntent().getExtras();

        RoundState result;
        // A saved bundle takes priority over the intent, because after a recreation it holds the
        // latest state rather than the one the round started with.
        if (savedInstanceState != null) {
            result = (RoundState) savedInstanceState.getSerializable("PREF_CURRENT_STATE");
            gameMode = (GameMode) savedInstanceState.getSerializable("PARAM_GAME_MODE");
        } else {
            // Without a saved bundle, the activity expects extras from its caller. A null
            // RoundState in them means a new round.
            assert params != null;
            result = (RoundState) params.getSerializable("PREF_CURRENT_STATE");
            gameMode = (GameMode) params.getSerializable("PARAM_GAME_MODE");
        }

        // Восстанавливаем сохранённое состояние либо начинаем новый раунд
        if (result != null) {
            restoreState(result);
        } else {
            gameProgress = new RoundResult();
            // A new round stores the difficulty as bonus and the grid size as lastWord, for
            // example "8x8". HighScoreAdapter later shows these as the difficulty name and the
            // size.
            gameProgress.setBonus(preferencesManager.getDifficulty());
            gameProgress.setLastWord(PreferencesManager.getInstance().getGridWidth()
                    + "x" + PreferencesManager.getInstance().getGridHeight());
            if (GameMode.TIME_LIMIT.equals(gameMode)) {
                // Only TIME_LIMIT gets a 300-second countdown. Other modes leave timeRemaining at
                // zero, and GameTimer shows elapsed time instead.
                timeRemaining = 5 * 60;
            }
            // Letters are drawn before the first fillGrid so it has something to place. The two
            // fillGrid calls then start the grid with two drops of letters, for example 6 letters
            // at difficulty 3 if there is room.
            fillNextChars();
            fillGrid();
            fillGrid();
        }

        // The timer is only created here; onResume starts it.
        timerTask = new GameTimer(this);

        adController = new AdBanner(this,
                (LinearLayout) findViewById(R.id.layout_ads),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                getString(R.string.auid_round_banner));
    }

    @Override
    protected void onDestroy() {
        adController.destroy();
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adController.pause();
        // Removing the pending tick keeps time from running while the activity is not in front.
        handler.removeCallbacks(timerTask);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        RoundState result = (RoundState) savedInstanceState.getSerializable("PREF_CURRENT_STATE");
        gameMode = (GameMode) savedInstanceState.getSerializable("PARAM_GAME_MODE");
        // Reapplies the bundle's state after onCreate, using the same keys that
        // onSaveInstanceState writes.
        restoreState(result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.resume();
        // Clearing any pending tick before posting keeps a single timer chain; two chains would
        // advance time twice per second.
        handler.removeCallbacks(timerTask);
        handler.postDelayed(timerTask, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate and onRestoreInstanceState read these same keys, so after a rotation the round
        // resumes where it was.
        outState.putSerializable("PREF_CURRENT_STATE", captureState());
        outState.putSerializable("PARAM_GAME_MODE", gameMode);
    }
}
