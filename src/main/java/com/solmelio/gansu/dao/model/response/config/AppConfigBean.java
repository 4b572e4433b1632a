/*
 * App template configuration, kept as a list of untyped maps.
 */
package com.solmelio.gansu.dao.model.response.config;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;
import java.util.Map;

public class AppConfigBean extends CommonResponse {
    public List<Map<String, Object>> list;
}
