/*
 * Sends login, wxGet, check-in and checkQiandao requests through mModel. Each result is cast to
 * its bean and handed to the matching baseView method, and any error message goes to showError.
 * Every request adds its subscription to compositeDisposable in onSubscribe; login and
 * checkQiandao also show the loading indicator there and hide it only after a successful result.
 * loadGameList does not use mModel: its callback shows at most ten games through the View2 cast of
 * baseView and saves them under the cache key games. It reads them back from that cache when the
 * callback receives no games.
 */
package com.mm.calendar.presenter;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.mm.calendar.R;
import com.mm.calendar.bean.CheckQiandao;
import com.mm.calendar.bean.CheckinBean;
import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.contract.CheckinContract;
import com.mm.calendar.shareutils.login.result.BaseUser;
import com.mm.common.net.ApiObserver;
import com.mm.common.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter层，可对请求结果进行处理
 */
public class LoginPresenter extends CheckinContract.Presenter {
    /**
     * Shows the loading indicator on subscribe; the success path calls hideLoading after showLogin,
     * an error ends it through showError.
     */
    public void login(BaseUser baseUser) {
        mModel.login(baseUser).subscribe(new ApiObserver(mActivity, false) {
            @Override
            public void onSubscribe(Disposable disposable) {
                baseView.showLoading(mActivity.getString(R.string.loading));
                // Registering the subscription lets it be disposed together with those of the
                // other requests held in compositeDisposable.
                compositeDisposable.addDisposable(disposable);
            }

            @Override
            protected void _onNext(Object o) {
                // The cast assumes the model emits a LoginBean; any other type throws
                // ClassCastException inside the observer.
                handleLogin((LoginBean) o);
            }

            protected void handleLogin(LoginBean loginBean) {
                baseView.showLogin(loginBean);
                baseView.hideLoading();
            }

            @Override
            protected void _onError(String msg) {
                baseView.showError(msg);
            }
        });
    }

    /**
     * Unlike login, no loading indicator is shown, so a result or error reaches the view without a
     * hideLoading call.
     */
    public void fetchWxInfo(String code) {
        mModel.wxGet(code).subscribe(new ApiObserver(mActivity, false) {
            @Override
            public void onSubscribe(Disposable disposable) {
                compositeDisposable.addDisposable(disposable);
            }

            @Override
            protected void _onNext(Object o) {
                handleWxGet((WxgetBean) o);
            }

            protected void handleWxGet(WxgetBean wxgetBean) {
                baseView.showWxGet(wxgetBean);
            }

            @Override
            protected void _onError(String msg) {
                baseView.showError(msg);
            }
        });
    }

    /**
     * The token and isbuqian go to the model unchanged; no loading indicator is shown.
     */
    public void checkIn(String token, int isbuqian) {
        mModel.checkIn(token, isbuqian).subscribe(new ApiObserver(mActivity, false) {
            @Override
            public void onSubscribe(Disposable disposable) {
                compositeDisposable.addDisposable(disposable);
            }

            @Override
            protected void _onNext(Object o) {
                handleCheckin((CheckinBean) o);
            }

            protected void handleCheckin(CheckinBean checkinBean) {
                baseView.showCheckin(checkinBean);
            }

            @Override
            protected void _onError(String msg) {
                baseView.showError(msg);
            }
        });
    }

    public void checkQiandao(String token) {
        mModel.checkQiandao(token).subscribe(new ApiObserver(mActivity, false) {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The loading indicator is shown on subscribe; the success handler below ends it
                // after forwarding the result, an error ends it through showError.
                baseView.showLoading(mActivity.getString(R.string.loading));
                compositeDisposable.addDisposable(disposable);
            }

            @Override
            protected void _onNext(Object o) {
                handleCheckQiandao((CheckQiandao) o);
            }

            protected void handleCheckQiandao(CheckQiandao checkQiandao) {
                baseView.showCheckQiandao(checkQiandao);
                baseView.hideLoading();
            }

            @Override
            protected void _onError(String msg) {
                baseView.showError(msg);
            }
        });
    }

    public void loadGameList() {
        com.cmcm.cmgame.a_2.a(new com.cmcm.cmgame.c.a_2() {
            @Override
            public void a(List<GameInfo> gameInfoList) {
                // A null or empty list takes the cache path; a failed request goes to the other
                // callback instead and never reads the cache.
                if (gameInfoList == null || gameInfoList.isEmpty()) {
                    //游戏列表为空时使用本地缓存数据
                    try {
                        List<GameInfo> games = new ArrayList<>();
                        // When nothing is cached under games, the view gets no showGameList call
                        // at all.
                        JSONObject jsonObject = CacheManager.getInstance(mActivity).getJsonObject("games");
                        if (jsonObject != null) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                // A missing data array, a non-object element or a missing key
                                // throws, and the catch then drops the whole partial list, so the
                                // view is not updated.
                                JSONObject game= (JSONObject) data.get(i);
                                GameInfo gameInfo = new GameInfo();
                                gameInfo.setGameId(game.getString("game_id"));
                                gameInfo.setIconUrlSquare(game.getString("icon"));
                                gameInfo.setName(game.getString("name"));
                                games.add(gameInfo);
                            }
                            ((CheckinContract.View2)baseView).showGameList(games);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With 25 games, subList(0, 10) keeps indices 0 to 9; the result is a view
                    // backed by the original list, not a copy.
                    if (gameInfoList.size() > 10) {
                        //截取列表前十条数据
                        gameInfoList = gameInfoList.subList(0, 10);
                    }
                    ((CheckinContract.View2)baseView).showGameList(gameInfoList);

                    // Caching runs after showGameList, so a JSON failure here only loses the cache
                    // write. The stored list is the trimmed one, so the cache holds at most ten
                    // games, with the same three keys the fallback path reads.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray games = new JSONArray();
                        for (int i = 0; i < gameInfoList.size(); i++) {
                            JSONObject game = new JSONObject();
                            game.put("name", gameInfoList.get(i).getName());
                            game.put("icon", gameInfoList.get(i).getIconUrlSquare());
                            game.put("game_id", gameInfoList.get(i).getGameId());
                            games.put(game);
                        }
                        jsonObject.put("data",games);
                        // Each non-empty result replaces whatever was stored under games before.
                        CacheManager.getInstance(mActivity).put("games",jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Errors are ignored: there is no view call and no cache fallback, and no loading
            // indicator was shown that would need hiding.
            @Override
            public void a(Throwable throwable) {
                //请求失败时不做处理
            }
        });
    }
}
