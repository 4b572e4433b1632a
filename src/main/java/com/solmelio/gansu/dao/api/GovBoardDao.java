/*
 * Wraps the government message-board endpoints, where each method builds a fresh HttpRequest from
 * an absolute URL and the config inherited from BaseDao, sends the parameter object's map and
 * returns the typed response that HttpRequest.request produces. The methods share no state beyond
 * that config and need no call order, so any of them can be called on its own. Most lookups go out
 * as GET, while the landing-page domain lookup, search, add, edit and delete use POST. Image
 * upload is the only multipart call, and delete is the only call that puts a value into the URL
 * path.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.http.HttpConfig;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.request.RequestMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * Government message board API
 */

public class GovBoardDao extends BaseDao {
    /**
     * The context and config go straight to BaseDao, and every request below reads that inherited
     * config.
     */
    public GovBoardDao(Context context, HttpConfig daoConfig) {
        super(context, daoConfig);
    }

    //上传图片
    public BoradUpLoadResponse uploadBoardImage(BoradUpLoadParams param) {
        String url = "https://portal.example/govapi/api/app/image/upload" ;
        HttpRequest http = new HttpRequest(url, config);
        // The image travels as a separate RequestParam named "file", so the POSTFILE request
        // carries both this file part and the plain fields from getMap().
        RequestParam file = http.createParam("file", param.getFile());
        return http.request(BoradUpLoadResponse.class, RequestMethod.POSTFILE, param.getMap(), file);
    }


    //获取文章详情
    public GovDetailResponse getGovDetail(GovDetailParams param) {
        String url = "https://portal.example/govapi/api/getAppMessageBoradContent" ;
        // The same GovDetailParams type also drives deleteBoard, where its id is put into the path
        // rather than only into the map.
        return new HttpRequest(url, config)
                .request(GovDetailResponse.class, RequestMethod.GET, param.getMap());
    }

    //领导登录主页面接口
    public BoardDomainResponse getBoardDomain(CommonParams param) {
        String url = "https://portal.example/govapi/api/getAppMessageBoradDomain" ;
        // This is the only plain lookup here sent as POST, although it takes the same CommonParams
        // as the GET list and statistics calls.
        return new HttpRequest(url, config)
                .request(BoardDomainResponse.class, RequestMethod.POST, param.getMap());
    }

    //领导列表
    public BoradLeaderResponse getBoardLeaderList(CommonParams param) {
        String url = "https://portal.example/govapi/api/getAppMessageBoradLeaderList" ;
        return new HttpRequest(url, config)
                .request(BoradLeaderResponse.class, RequestMethod.GET, param.getMap());
    }

    //首页统计信息
    public BoradStatisticsResponse getBoardStatistics(CommonParams param) {
        String url = "https://portal.example/govapi/api/appMessageBoradStatistics" ;
        return new HttpRequest(url, config)
                .request(BoradStatisticsResponse.class, RequestMethod.GET, param.getMap());
    }

    //获取部门列表
    public BoradDeptResponse getBoardDeptList(CommonParams param) {
        String url = "https://portal.example/govapi/api/getAppMessageBoradDeptList" ;
        return new HttpRequest(url, config)
                .request(BoradDeptResponse.class, RequestMethod.GET, param.getMap());
    }

    //获取议案类型
    public BoardTypeResponse getBoardTypes(CommonParams param) {
        String url = "https://portal.example/govapi/api/getAppMessageBoardType" ;
        return new HttpRequest(url, config)
                .request(BoardTypeResponse.class, RequestMethod.GET, param.getMap());
    }

    //草稿编辑
    public CommonResponse editBoard(BoradEditParams param) {
        String url = "https://portal.example/govapi/api/editAppMessageBorad" ;
        // editBoard and addBoard take the same BoradEditParams and differ only in the endpoint, so
        // a draft is updated or created by choosing the method, not by a field in the params.
        return new HttpRequest(url, config)
                .request(CommonResponse.class, RequestMethod.POST, param.getMap());
    }

    //获取列表
    public BoradListResponse getBoardList(BoradListParams param) {
        String url = "https://portal.example/govapi/api/getAppMessageBoradList" ;
        return new HttpRequest(url, config)
                .request(BoradListResponse.class, RequestMethod.GET, param.getMap());
    }

    //搜索列表
    public BoradSerchResponse searchBoard(BoradSerchParams param) {
        String url = "https://portal.example/govapi/api/getAppMessageBoradSearchList" ;
        // Search is sent as POST with its params map, while the plain list call above uses GET.
        return new HttpRequest(url, config)
                .request(BoradSerchResponse.class, RequestMethod.POST, param.getMap());
    }

    //添加议案
    public CommonResponse addBoard(BoradEditParams param) {
        String url = "https://portal.example/govapi/api/addAppMessageBorad" ;
        return new HttpRequest(url, config)
                .request(CommonResponse.class, RequestMethod.POST, param.getMap());
    }

    //删除议案
    public CommonResponse deleteBoard(GovDetailParams param) {
        // The record id is concatenated onto the path after the trailing slash, and the full
        // params map is still posted as the body.
        String url = "https://portal.example/govapi/api/deleteAppMessageBorad/"+ param.getId() ;
        return new HttpRequest(url, config)
                .request(CommonResponse.class, RequestMethod.POST, param.getMap());
    }



    }
