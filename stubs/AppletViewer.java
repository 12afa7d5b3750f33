/*
 * Stand-in for the applet host (a browser's Java plug-in or appletviewer, gone from today's JDKs).
 * It does the host's part and no more: it gives Application.CL_Application a code base, a size and
 * a window, then calls init() and start(). Usage: java -cp target/classes stubs/AppletViewer.java FOLDER
 */

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;

import Application.CL_Application;

public class AppletViewer {
	
	public static void main(String[] args) throws Exception {
		// CL_Application shows its error dialog from inside painting; with Swing's per-window buffer that dialog stays blank until it is dismissed.
		System.setProperty("swing.bufferPerWindow", "false");
		
		final URL codeBase	= new File(args[0]).getAbsoluteFile().toURI().toURL();
		
		CL_Application applet = new CL_Application();
		
		applet.setStub(new AppletStub() {
			
			// Always false here; a real applet host returns true once the applet is started.
			public boolean isActive() { return false; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
			
		});
		applet.setPreferredSize(new Dimension(406, 306));
		
		JFrame frame = new JFrame("CL_Application");
		
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		
		applet.init();
		applet.validate();
		applet.start();
	}
	
}
