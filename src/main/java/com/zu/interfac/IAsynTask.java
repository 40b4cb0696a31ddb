/*
 * Run returns Serializable data; updateUI accepts a Serializable argument.
 */
package com.zu.interfac;

import java.io.Serializable;

public interface IAsynTask {
	  public Serializable Run();
	  public void     updateUI(Serializable data);

}
