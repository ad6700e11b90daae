/*
 * Round modes, sent to RoundActivity as the PARAM_GAME_MODE intent extra.
 */
package com.tordevo.android.wordlines;

import java.io.Serializable;

public enum GameMode implements Serializable {
    PRACTICE, TIME_LIMIT
}
