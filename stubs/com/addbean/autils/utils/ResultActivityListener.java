// Replacement for the addbean autils library (not served): receives the result of an activity started for one.
package com.addbean.autils.utils;

import android.content.Intent;

public interface ResultActivityListener {
    void onResult(int requestCode, int resultCode, Intent data);
}
