package com.fenrivio.iview.utils;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The request XssFilter hands on. Parameter values and headers come back without script and with
 * markup made inert, while JSON text (quotes, braces, colons) is left as it is, since parameters
 * such as json_obj carry JSON.
 */
public class XSSRequestWrapper extends HttpServletRequestWrapper {

    /**
     * Removed from every value: script elements with their content, stray script tags, script
     * URLs, event-handler attributes and CSS or JavaScript evaluation.
     */
    private static final Pattern[] patterns = new Pattern[] {
        Pattern.compile("<script[^>]*>.*?</script\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL),
        Pattern.compile("</?script[^>]*>", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(java|vb)script\\s*:", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\bon[a-z]+\\s*=", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(eval|expression)\\s*\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
    };

    public XSSRequestWrapper(HttpServletRequest servletRequest) {
        super(servletRequest);
    }

    @Override
    public String[] getParameterValues(String parameter) {
        String[] values = super.getParameterValues(parameter);

        if (values == null) {
            return null;
        }

        String[] encodedValues = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            encodedValues[i] = stripXSS(values[i]);
        }

        return encodedValues;
    }

    @Override
    public String getParameter(String parameter) {
        return stripXSS(super.getParameter(parameter));
    }

    @Override
    public String getHeader(String name) {
        return stripXSS(super.getHeader(name));
    }

    /**
     * Removes the patterns above until none is left (a removal can join the pieces of another),
     * then writes the angle brackets that remain as entities so no markup can start.
     */
    private String stripXSS(String value) {
        if (value == null) {
            return null;
        }

        String previous;
        do {
            previous = value;
            for (Pattern scriptPattern : patterns) {
                value = scriptPattern.matcher(value).replaceAll("");
            }
        } while (!value.equals(previous));

        return value.replace("\0", "").replace("<", "&lt;").replace(">", "&gt;");
    }
}
