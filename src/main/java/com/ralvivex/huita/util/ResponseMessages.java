/*
 * Static lookup table from four-digit server status codes to Chinese message texts for the user,
 * filled once when the class is loaded.
 */
package com.ralvivex.huita.util;

import java.util.HashMap;
import java.util.Map;

public class ResponseMessages {
    /**
     * Public and mutable; get returns null for any code not listed.
     */
    public static Map<String, String> messages = new HashMap<>();

    static {
        // Holds 21 entries, codes 0000 through 0020 with no gaps; 0000 is the success code.
        messages.put("0000", "成功");
        messages.put("0001", "手机号不能为空");
        messages.put("0002", "手机号格式错误");
        messages.put("0003", "手机号已经存在");
        messages.put("0004", "短信验证码不能为空");
        messages.put("0005", "短信验证码错误");
        messages.put("0006", "密码不能为空");
        messages.put("0007", "密码不能少于6位");
        messages.put("0008", "密码不能包含空格");
        messages.put("0009", "邀请码格式错误");
        messages.put("0010", "邀请码不存在");
        messages.put("0011", "手机号不存在");
        messages.put("0012", "下架商品失败");
        messages.put("0013", "当前店铺不存在该商品");
        messages.put("0014", "包含特殊符号");
        messages.put("0015", "当前店铺不存在该品牌");
        messages.put("0016", "下架品牌失败");
        messages.put("0017", "商品不存在");
        messages.put("0018", "上架商品失败");
        messages.put("0019", "上架品牌失败");
        messages.put("0020", "该分类下暂无商品");
    }
}
