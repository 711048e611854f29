/*
 * Lets the user pick a player from paged search results and confirm the choice. onCreate reads the
 * request type: type 1 shows a confirm dialog and type 2 shows a name-entry dialog. showPlayerList
 * switches to the list layout, resets the paging state and calls loadPlayers. Each non-empty page
 * from onPlayersLoaded is appended, advances page and starts the next request at once, so pages
 * keep arriving until an empty page clears hasMore. onPlayersLoadFailed retries a bounded number
 * of times. resetState, called from onDestroy, nulls the views so late callbacks fail the null
 * checks in the two load handlers.
 */
package com.yy.only.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.game.PlayerInfo;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.RotationImageView;

import java.util.ArrayList;
import java.util.List;

public class LolPlayerChooseActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    View loadingLayout;
    RotationImageView loadingView;
    View errorLayout;
    ListView playerList;
    LolPlayerListAdapter adapter;
    /**
     * Holds every page loaded so far, in arrival order; it is created in showPlayerList and set to
     * null by resetState.
     */
    List<PlayerInfo> players;
    /**
     * Set by onItemClick; when it is null, confirming cancels instead of fetching details.
     */
    PlayerInfo selectedPlayer;
    /**
     * Set while a search request is outstanding so loadPlayers never starts a second, overlapping
     * request.
     */
    boolean isLoading;
    /**
     * Cleared only when a page comes back empty; a failure sets it back to true because the failed
     * page may not be the last.
     */
    boolean hasMore;
    /**
     * Zero-based page number of the next request; it advances only after a non-empty page arrives.
     */
    int page = 0;
    String searchName;

    /**
     * Counts retries after failures; it is reset only by showPlayerList and resetState, so
     * successes do not clear it.
     */
    int retryCount;
    /**
     * With the strict greater-than test in onPlayersLoadFailed, counts 0 through 5 still retry:
     * six retries, and the seventh failure shows the error layout.
     */
    int maxRetries = 5;

    static void onPlayersLoaded(LolPlayerChooseActivity activity, String response) {
        if (activity.errorLayout != null && activity.playerList != null) {
            activity.isLoading = false;
            List<PlayerInfo> list = LolboxApi.parsePlayerList(response);
            // A non-empty page chains straight into the next request, so the whole result set
            // streams in without scrolling.
            if (!list.isEmpty()) {
                activity.hasMore = true;
                activity.page++;
                activity.players.addAll(list);
                activity.adapter.notifyDataSetChanged();
                activity.loadPlayers(false);
            } else {
                activity.hasMore = false;
                // An empty page after earlier results simply ends paging; only an empty first
                // result shows the no-player message.
                if (activity.players == null || activity.players.isEmpty()) {
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.playerList.setVisibility(View.GONE);
                    TextView retryText = (TextView) activity.errorLayout.findViewById(R.id.retry_text_layout);
                    // Removes the retry listener so tapping the no-result message cannot start
                    // another search.
                    activity.errorLayout.setOnClickListener(null);
                    retryText.setText(R.string.no_player_info_be_fond);
                    activity.hideLoading();
                    return;
                }
            }
            activity.errorLayout.setVisibility(View.GONE);
            activity.playerList.setVisibility(View.VISIBLE);
        }
    }

    static void showPlayerList(LolPlayerChooseActivity activity) {
        activity.setContentView(R.layout.activity_gamer_info_choose_layout);
        activity.hasMore = true;
        activity.isLoading = false;
        activity.page = 0;
        activity.retryCount = 0;
        activity.players = new ArrayList<>();
        activity.loadingView = (RotationImageView) activity.findViewById(R.id.loading);
        activity.loadingView.loadLoadingDrawable();
        activity.loadingLayout = activity.findViewById(R.id.loading_layout);
        activity.playerList = (ListView) activity.findViewById(R.id.game_players);
        activity.playerList.setOnItemClickListener(activity);
        activity.adapter = new LolPlayerListAdapter(activity, (byte) 0);
        activity.playerList.setAdapter(activity.adapter);
        activity.findViewById(R.id.lol_previos).setOnClickListener(new LolPreviousClickListener(activity));
        activity.findViewById(R.id.lol_ok).setOnClickListener(new LolOkClickListener(activity));
        activity.errorLayout = activity.findViewById(R.id.error_layout);
        activity.errorLayout.setOnClickListener(new LolRetryClickListener(activity));
        String text = activity.getString(R.string.lol_player_list_request_failed);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // highlight the last two characters of the failure message
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.highlight)),
                text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) activity.errorLayout.findViewById(R.id.retry_text_layout)).setText(builder);
        activity.loadPlayers(true);
    }

    static void confirmSelectedPlayer(LolPlayerChooseActivity activity) {
        // With no row tapped, OK behaves like cancel and returns RESULT_CANCELED.
        if (activity.selectedPlayer != null) {
            activity.showLoading();
            LolboxApi.fetchPlayerDetail(activity.selectedPlayer.getServerName(),
                    activity.selectedPlayer.getPlayerName(), new LolPlayerInfoCallback(activity));
        } else {
            activity.cancelAndFinish();
        }
    }

    /**
     * Sets hasMore and always returns true.
     */
    static boolean enableLoadMore(LolPlayerChooseActivity activity) {
        activity.hasMore = true;
        return true;
    }

    /**
     * Clears isLoading and always returns false.
     */
    static boolean clearLoading(LolPlayerChooseActivity activity) {
        activity.isLoading = false;
        return false;
    }

    static void reloadPlayers(LolPlayerChooseActivity activity) {
        activity.loadPlayers(true);
    }

    static void onPlayersLoadFailed(LolPlayerChooseActivity activity) {
        if (activity.errorLayout != null && activity.playerList != null && activity.players != null) {
            activity.hasMore = true;
            activity.isLoading = false;
            if (activity.retryCount > activity.maxRetries) {
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.playerList.setVisibility(View.GONE);
            } else {
                // When nothing is loaded yet, the retry shows the spinner; later pages retry
                // silently behind the visible list.
                if (activity.players.isEmpty()) {
                    activity.loadPlayers(true);
                } else {
                    activity.loadPlayers(false);
                }
                activity.retryCount++;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("KEY_OF_REQUEST_TYPE", 0);
        switch (type) {
        case 1:
            setContentView(R.layout.dialog_lol_open_layout);
            findViewById(R.id.cancel).setOnClickListener(new PlayerChooseCancelListener(this));
            findViewById(R.id.ok).setOnClickListener(new PlayerChooseOkListener(this));
            break;
        case 2:
            showNameDialog();
            break;
        }

    }

    final void showNameDialog() {
        setContentView(R.layout.dialog_modify_name_layout);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.lol_title_open_with_name);
        EditText editText = (EditText) findViewById(R.id.modify_name);

        // A name typed earlier takes priority over the stored account, so reopening the dialog
        // keeps the user's last search.
        if (!TextUtils.isEmpty(searchName)) {
            editText.setText(searchName);
        } else {
            boolean bindAccount = !TextUtils.isEmpty(PreferenceHelper
                    .getString("KEY_OF_LOL_ACCOUNT", ""));
            if (bindAccount) {
                // The stored account string is parsed only for its player name; when parsing
                // returns null, the field stays empty.
                PlayerInfo info = LolboxApi.parseServerInfo(PreferenceHelper
                        .getString("KEY_OF_LOL_ACCOUNT", ""));
                if (info != null) {
                    searchName = info.getPlayerName();
                    editText.setText(searchName);
                }
            }
        }
        findViewById(R.id.cancel).setOnClickListener(new SearchCancelClickListener(this, editText));
        findViewById(R.id.modify_name_clear).setOnClickListener(new ClearInputClickListener(this, editText));
        TextView ok = (TextView) findViewById(R.id.ok);
        ok.setText(R.string.lol_search_text);
        ok.setOnClickListener(new SearchSubmitClickListener(this, editText));
        // The field is focused and the soft keyboard opened so the user can type at once.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        showSoftInputMethod(editText);
    }

    final void loadPlayers(boolean showLoading) {
        // Both flags must allow it: this blocks duplicate requests and any request after an empty
        // page.
        if (!isLoading && hasMore) {
            if (showLoading) {
                showLoading();
            }
            isLoading = true;
            LolboxApi.searchPlayers(searchName, page, new LolPlayerAddCallback(this, (byte) 0));
        }
    }

    final void showLoading() {
        // The visibility check keeps repeated calls from restarting the spin animation.
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.startSpin();
        }
    }

    final void hideLoading() {
        // The spinner stays up while a request is still in flight; the null check covers calls
        // after resetState.
        if (loadingLayout != null && !isLoading) {
            loadingLayout.setVisibility(View.GONE);
            loadingView.stopSpin();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            selectedPlayer = adapter.getPlayer(position);
            // Forces the rows to redraw after the selection changes.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetState();
    }

    final void cancelAndFinish() {
        // Hands the original intent back with the cancel result.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * Nulls views and data so that callbacks arriving after destroy fail the null checks in
     * onPlayersLoaded and onPlayersLoadFailed and do nothing.
     */
    final void resetState() {
        hasMore = true;
        isLoading = false;
        page = 0;
        retryCount = 0;
        if (loadingView != null) {
            loadingView.stopSpin();
            loadingView.clearDrawable();
            loadingView = null;
        }
        if (players != null) {
            players.clear();
            players = null;
        }
        if (playerList != null) {
            playerList.setAdapter(null);
            playerList = null;
        }
        adapter = null;

        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }
        loadingLayout = null;
        selectedPlayer = null;
    }
}
