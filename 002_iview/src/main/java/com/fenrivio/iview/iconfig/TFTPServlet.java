/*
 * Ties the TFTP service to the servlet's lifetime: init starts it through TFTPSingleton.initialize
 * after the base init, and destroy stops it through onExit.
 */
package com.fenrivio.iview.iconfig;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class TFTPServlet extends HttpServlet {

    private static final long serialVersionUID = 4046898865193941874L;

    @Override
    public void destroy() {
        super.destroy();
        TFTPSingleton.onExit();
    }

    @Override
    public void init() throws ServletException {
        super.init();
        
    	TFTPSingleton.initialize();
    }
}
