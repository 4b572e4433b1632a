/*
 * Groups the app-wide requests: version update, splash ad, app and site config, channel lists,
 * file downloads, subscription, points (integral) queries and open-app statistics. Version and
 * splash data are fetched as raw strings from caller-supplied URLs and turned into objects by
 * ResponseParser, while the other calls let HttpRequest map the reply onto a response class.
 * Channel lists and site info come either from a static JSON document or from a configapi
 * endpoint. In the static case, success is decided locally from whether the returned id is
 * non-empty. Downloads skip files that already exist and stop a batch at the first failure.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.download.DownloadManager.Task.ProgressListener;
import com.solmelio.gansu.common.net.http.HttpConfig;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.request.RequestMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.config.ConfigLoader;
import com.solmelio.gansu.dao.parser.ResponseParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

/**
 * Main API
 */

public class MainDao extends BaseDao {


    public MainDao(Context context, HttpConfig daoConfig) {
        super(context, daoConfig);
    }

    /**
     * 获取最新的版本更新信息
     */
    public VersionUpdateResult getVersionUpdate(VersionUpdateParams param) {
        // The full URL comes from the params and no params map is sent; parsing the raw string is
        // left to ResponseParser rather than to a response class.
        String result = new HttpRequest(param.getJsonUrl(), config).requestString("", RequestMethod.GET);
        return ResponseParser.parseVersionUpdate(result);
    }

    /**
     * 获取频道列表
     */
    public ChannelListResult getChannelList(ChannelListParams param) {
        // With no JSON path the list comes from the configapi endpoint via POST; otherwise a
        // static JSON document at that path is fetched by GET.
        if (TextUtils.isEmpty(param.getJsonPath())) {
            return new HttpRequest("configapi/api/config/channel/getChannelList", config)
                    .request(ChannelListResult.class, RequestMethod.POST, param.getMap());
        } else {
            ChannelListResult channelListResult = new HttpRequest(param.getJsonPath(), config)
                    .request(ChannelListResult.class, RequestMethod.GET, null);
            // The success flag is set here from whether the static document's id is non-empty, so
            // an empty or id-less document reads as a failed result.
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));
            return channelListResult;
        }
    }

    /**
     * 获取APP配置文件
     */
    public AppConfigBean getAppConfig() {
        // A new CommonParams supplies the only request fields, so this call needs no input from
        // the caller.
        return new HttpRequest("configapi/api/config/appTpl/getClienttplData", config)
                .request(AppConfigBean.class, RequestMethod.POST, new CommonParams().getMap());
    }

    /**
     * 获取启动页广告信息
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        HttpRequest http = new HttpRequest(param.getJsonUrl(), config);
        String result = http.requestString("", RequestMethod.GET);
        return ResponseParser.parseSplashAd(result);
    }

    /**
     * 下载资源文件
     */
    public boolean downloadFile(String saveUrl, String url, ProgressListener downloadMonitor) {
        if (saveUrl == null || url == null)
            return false;
        try {
            File tempFile = new File(saveUrl);
            // A file already at the save path counts as downloaded, and a listener is told 100 of
            // 100 with the done flag set, so its UI completes without any network call.
            if (tempFile.exists()) {
                if (downloadMonitor != null)
                    downloadMonitor.onProgress(100, 100, true);
                return true;
            }

            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            HttpRequest http = new HttpRequest(url, config);
            RequestParam[] param = new RequestParam[]{http.createParam("file", tempFile), http.createParam("callback", downloadMonitor)};
            // The save file and the progress listener go to the DOWNLOAD request as named params,
            // and only a return code of 0 counts as success.
            return http.execute("", RequestMethod.DOWNLOAD, param) == 0;

        } catch (Exception e) {
            // Any exception is logged and the method falls through to return false, so callers see
            // a failure but never a thrown error.
            LogUtil.log("MainDao " + e.getMessage());
        }
        return false;
    }

    /**
     * 下载资源文件
     */
    public boolean downloadFiles(String saveUrl, List<String> urlList, ProgressListener downloadMonitor) {
        boolean result = false;
        // A null or empty list returns false, so an empty batch is never reported as success.
        if (urlList == null || urlList.isEmpty()) {
            return result;
        }

        for (String url : urlList) {
            // The last segment names the file, also when the URL ends with a slash.
            String fileName = url.substring(url.lastIndexOf("/", url.length() - 2));
            result = downloadFile(saveUrl + fileName, url, downloadMonitor);
            // The batch stops at the first failed download, and files saved before it stay on
            // disk.
            if(!result){
                return result;
            }
        }
        return result;
    }

    /**
     * 获取频道信息
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams param) {
        return new HttpRequest("configapi/api/config/channel/getChannelById", config)
                .request(ChannelInfoResponse.class, RequestMethod.POST, param.getMap());
    }

    /**
     * 获取子频道列表
     */
    public ChannelListResult getChildChannelList(ChannelListParams param) {
        if (TextUtils.isEmpty(param.getJsonPath())) {
            ChannelListResult result = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", config)
                    .request(ChannelListResult.class, RequestMethod.POST, param.getMap());
                    // This endpoint returns the entries under children, and moving them into list
                    // lets callers read the same field that getChannelList fills.
                    if (result.getChildren() != null) {
                        result.setList(result.getChildren());
                        result.setChildren(null);
                    }
            return result;
        } else {
            ChannelListResult channelListResult = new HttpRequest(param.getJsonPath(), config)
                    .request(ChannelListResult.class, RequestMethod.GET, null);
            // As in getChannelList, a static document counts as successful only when its id is
            // non-empty.
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));
            return channelListResult;
        }
    }


    public RequestSiteInfoResult getSiteInfo(boolean useSiteJson) {
        if (useSiteJson) {
            ConfigLoader.getBaseUrl();
            // In the site-JSON case the site document is read from this fixed absolute URL, while
            // the other branch uses a relative configapi path.
            String url = "https://portal.example/json/config/site.sitejson";
            RequestSiteInfoResult response = new HttpRequest(url, config)
                    .request(RequestSiteInfoResult.class, RequestMethod.GET, null);
            // _success is written directly from whether the id is non-empty, matching the rule
            // used for static channel documents.
            response._success = (!TextUtils.isEmpty(response.getId()));
            return response;
        } else {
            return new HttpRequest("configapi/api/config/site/getSiteInfo", config)
                    .request(RequestSiteInfoResult.class, RequestMethod.GET, new CommonParams().getMap());
        }
    }

    /**
     * 订阅
     */
    public CommonResponse subscribe(CommonParams param) {
        // The relative API paths here and below are passed unchanged to HttpRequest along with the
        // inherited config.
        return new HttpRequest("memberapi/api/member/subscribe", config)
                .request(CommonResponse.class, RequestMethod.POST, param.getMap());
    }

    //积分-新-积分明细
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams param) {
        return new HttpRequest("integralapi/api/integral/detail/list", config)
                .request(IntegralDetailBaseResponse.class, RequestMethod.POST, param.getMap());
    }

    //积分-新-用户积分查询
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams param) {
        return new HttpRequest("integralapi/api/integral/user/query", config)
                .request(PersonalIntegralResponse.class, RequestMethod.POST, param.getMap());
    }

    //积分-新-积分规则接口
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams param) {
        return new HttpRequest("integralapi/api/integral/rule/display", config)
                .request(IntegralRuleResponse.class, RequestMethod.POST, param.getMap());
    }

    /**
     * 统计App被打开次数
     */
    public CommonResponse openApp(OpenAppParams param) {
        // Unlike the other member-facing calls in this class, the open-app statistic is sent as
        // GET with its params map.
        return new HttpRequest("operationapi/api/operation/statistics/openApp", config)
                .request(CommonResponse.class, RequestMethod.GET, param.getMap());
    }
}
