/*
 * Turns text that was already fetched into version or splash results through `HttpRequest.parse`,
 * so empty or invalid text yields an empty object with `_success` false, never null.
 */
package com.solmelio.gansu.dao.parser;

import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResponseParser {

    public static VersionUpdateResult parseVersionUpdate(String text) {
        return HttpRequest.parse(text, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String text) {
        return HttpRequest.parse(text, SplashADResult.class);
    }
}
