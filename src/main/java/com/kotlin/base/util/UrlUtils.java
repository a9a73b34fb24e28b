/*
 * Encodes, decodes, parses and rebuilds URL query strings as lists of NameValuePair. Parsing takes
 * the raw query from URI, splits it on & and on the first =, then decodes each side. Building
 * encodes each side with URLEncoder and joins the pairs with & and =. appendQuery parses the
 * existing query, merges new pairs by name and reassembles the URL around any fragment, while
 * format replaces the whole query.
 */
package com.kotlin.base.util;

import com.kotlin.base.retrofit2.entity.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 网址工具类
 */
public  class UrlUtils {

    /**
     * 默认字符集
     */
    public static final String CHARSET = "UTF-8";

    /**
     * 表单数据类型
     */
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * 查询参数分割符
     */
    private static final String PARAM_SEPARATOR = "&";

    /**
     * 值分割符
     */
    private static final String NAME_VALUE_SEPARATOR = "=";

    /**
     * 查询参数起始符号
     */
    private static final String QUERY_START = "?";


    /**
     * 对URL字符串进行按照默认集合进行编码
     *
     * @param value 待编码的URL
     * @return 编码后的URL
     */
    public static String encode(final String value) {
        return encode(value, CHARSET);
    }

    /**
     * 使用默认字符编码对URL字符串进行解码
     *
     * @param value 待解码的URL字符串
     * @return 解码后的字符串
     */
    public static String decode(final String value) {
        return decode(value, CHARSET);
    }

    /**
     * 使用默认字符集解析URI中的查询参数
     *
     * @param uri 待解析的URI
     * @return 查询参数列表
     */
    public static List<NameValuePair> parseQuery(final URI uri) {
        return parseQuery(uri, CHARSET);
    }

    /**
     * 剥离QUERY参数
     *
     * @param url 需要操作的网址
     * @return 不含查询参数的网址
     */
    public static String stripQuery(String url) {
        final int i = url.indexOf(QUERY_START);
        return url.substring(0, i > 0 ? i : url.length());
    }


    /**
     * 使用指定字符集解析URI中的查询参数
     *
     * @param uri     待解析的URI
     * @param charset 指定字符集
     * @return 查询参数列表
     */
    public static List<NameValuePair> parseQuery(final URI uri,
                                                 final String charset) {
        List<NameValuePair> list = new ArrayList<>();
        // The raw query keeps escapes such as %26 intact, so an encoded & or = inside a value does
        // not split pairs; each part is decoded afterwards. A missing or empty query yields an
        // empty list.
        String query = uri.getRawQuery();
        if (query != null && query.length() > 0) {
            Scanner scan = new Scanner(query);
            parseQueryInto(list, scan, charset);
        }
        return list;
    }


    /**
     * 对URL字符串进行指定字符集编码
     *
     * @param value   待编码URL 字符串
     * @param charset 指定字符集 为<CODE>null</CODE>时取默认的UTF8
     * @return 编码后的URL
     */
    public static String encode(final String value, final String charset) {
        String encoded;
        try {
            // Form encoding turns a space into + and & into %26, so "a b&c" gives "a+b%26c"; an
            // unknown charset surfaces as IllegalArgumentException.
            encoded = URLEncoder.encode(value,
                    charset != null ? charset : CHARSET);
        } catch (final UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
        return encoded;
    }

    /**
     * Iterates over the values in a scanner to parse.
     * parse query into.
     *
     * @param list    List<NameValuePair>
     * @param scanner Scanner
     */
    public static void parseQueryInto(final List<NameValuePair> list,
                                      final Scanner scanner, final String charset) {
        scanner.useDelimiter(PARAM_SEPARATOR);
        // 分割 URL 参数 split parameters
        while (scanner.hasNext()) {
            // Limit 2 splits at the first = only: "a=b=c" gives name a and value b=c, "a=" gives
            // an empty value and "flag" gives a null value.
            final String[] nameValue = scanner.next().split(
                    NAME_VALUE_SEPARATOR, 2);
            if (0 == nameValue.length || nameValue.length > 2) {
                throw new IllegalArgumentException("bad parameter");
            }

            final String name = decode(nameValue[0], charset);
            String value = null;
            if (nameValue.length == 2) {
                value = decode(nameValue[1], charset);
            }
            list.add(new NameValuePair(name, value));
        }
    }

    /**
     * 在指定URL字符串中追加参数
     *
     * @param url    URL字符串
     * @param params 追加参数
     * @param charset 指定字符集
     * @return 追加参数后的URL
     */
    public static String appendQuery(final String url,
                                     final Map<String, String> params, String charset) {
        List<NameValuePair> nvps = new ArrayList<>();
        if (null != params && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Pairs follow the map's iteration order; a null or empty map still rebuilds the
                // URL.
                nvps.add(new NameValuePair(param.getKey(), param.getValue()));
            }
        }
        return appendQuery(url, nvps, charset);
    }


    /**
     * 将指定的键值对追加值指定URL中
     *
     * @param url    指定的URL字符串
     * @param params 指定键值对
     * @param charset 指定字符集
     * @return 返回追加键值后的URL
     */
    public static String appendQuery(final String url, final List<NameValuePair> params, String charset) {
        // Existing pairs win: a new pair is added only if no pair with its name is present yet.
        // Added pairs join the same list, so a later duplicate within params is skipped too, while
        // a pair with a null name is always added.
        List<NameValuePair> existingParams = parseQuery(URI.create(url), charset);
        loop:
        for (final NameValuePair param : params) {
            for (final NameValuePair existingParam : existingParams) {
                if (param.getName() != null && param.getName().equals(existingParam.getName())) {
                    continue loop;
                }
            }
            existingParams.add(param);
        }
        final int f = url.indexOf('#');
        final String base = f >= 0 ? url.substring(0, f) : url;
        final int i = base.indexOf(QUERY_START);
        StringBuilder sb = new StringBuilder();
        sb.append(base.substring(0, i > 0 ? i : base.length()));
        sb.append(QUERY_START);
        // Existing pairs are decoded and re-encoded, so %20 in the input comes out as +; a ? is
        // written even when the merged list is empty.
        sb.append(buildQuery(existingParams, charset));
        if (f >= 0) {
            sb.append(url.substring(f));
        }
        return sb.toString();
    }

    /**
     * 用指定的键值对替换URL中的查询参数（同名参数全部保留）
     *
     * @param url     URL字符串
     * @param params  全部查询参数
     * @param charset 指定字符集
     * @return 新的URL
     */
    public static String format(final String url, final List<NameValuePair> params, String charset) {
        // No merging here: every pair is kept, duplicate names included, and the old query is
        // dropped.
        return stripQuery(url) + QUERY_START + buildQuery(params, charset);
    }

    /**
     * 通过指定的键值对构造请求参数字符串
     *
     * @param parameters 使用键值对
     * @param charset    指定字符集
     * @return 查询参数字符串
     */
    public static String buildQuery(final List<NameValuePair> parameters, String charset) {
        final StringBuilder parameterBuffer = new StringBuilder();
        for (final NameValuePair parameter : parameters) {
            final String name = encode(parameter.getName(), charset);
            final String value = parameter.getValue();
            // A null value is written as "name=", the same as an empty value; an empty list yields
            // an empty string.
            final String valueOutput = value != null ? encode(value, charset) : "";
            if (parameterBuffer.length() > 0) {
                parameterBuffer.append(PARAM_SEPARATOR);
            }
            parameterBuffer.append(name);
            parameterBuffer.append(NAME_VALUE_SEPARATOR);
            parameterBuffer.append(valueOutput);
        }
        return parameterBuffer.toString();
    }

    /**
     * 使用指定字符编码对URL字符串进行解码
     *
     * @param encoded URL字符串
     * @param charset 指定字符编码
     * @return 解码后的字符串
     */
    public static String decode(final String encoded, final String charset) {
        try {
            // Reverses form encoding, so + becomes a space; a malformed % escape makes URLDecoder
            // throw IllegalArgumentException.
            return URLDecoder.decode(encoded, charset != null ? charset : CHARSET);
        } catch (final UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }


}
