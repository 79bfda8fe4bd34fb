/*
 * Wraps every incoming request in XSSRequestWrapper and passes the wrapper, not the original, down
 * the filter chain, so later filters and the servlet read from the wrapper. init and destroy do
 * nothing, so no state is kept between requests.
 */
package com.fenrivio.iview.utils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class XssFilter implements Filter {

    public void destroy() {

    }

    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
                         FilterChain filterChain) throws IOException, ServletException {
         // The cast throws ClassCastException for any request that is not an HttpServletRequest.
         XSSRequestWrapper wrapper = new XSSRequestWrapper((HttpServletRequest)servletRequest);
         //Chain with next filter
         filterChain.doFilter(wrapper, servletResponse);
     }

    public void init(FilterConfig filterConfig) throws ServletException {

    }

}
