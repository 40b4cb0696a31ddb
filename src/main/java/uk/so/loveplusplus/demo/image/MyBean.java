/*
 * Plain data holder of public fields, including an array of URL strings.
 */
package uk.so.loveplusplus.demo.image;

public class MyBean
{
	public int id;
	public String name;
	public String avator;
	public String content;
	public String time;
	public String[] urls;
}
