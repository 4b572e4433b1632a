package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/**
 * _success when the text is a JSON object; other text gives an empty result, never null.
 */
public class ResponseParser {

    public static VersionUpdateResult parseVersionUpdate(String text) {
        return parse(text, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String text) {
        return parse(text, SplashADResult.class);
    }

    private static <T extends CommonResponse> T parse(String text, Class<T> cls) {
        Gson gson = new Gson();
        try {
            T result = gson.fromJson(text, cls);
            if (result != null) {
                result._success = true;
                return result;
            }
        } catch (RuntimeException e) {
            LogUtil.log("ResponseParser " + e);
        }
        return gson.fromJson("{}", cls);
    }
}
