/*
 * Points rules, each entry kept as an untyped map of JSON fields.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;
import java.util.Map;

public class IntegralRuleResponse extends CommonResponse {
    public List<Map<String, Object>> list;
}
