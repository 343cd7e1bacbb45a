package com.nd.rj.common.incrementalupdates;

public final class ApplyPatch
{
	private static final boolean sCanUseNative;
	
	static 
	{
		boolean canUse;
		
		try 
		{
			System.loadLibrary("IncrementalUpdates");
			canUse = true;
		} 
		catch (Throwable e) 
		{
			canUse = false;
		}
		sCanUseNative = canUse;
	}
	
	/**
	 * 根据 base文件和补丁文件，合并成一个新文件
	 * @param oldFile base文件路径
	 * @param patchFile 补丁文件路径
	 * @param newFile 合并后的文件路径
	 */
	public native static int applyPatch(String oldFile, String patchFile, String newFile);
	
	public static boolean canUseNative()
	{
		return sCanUseNative;
	}
}
