/*
 * Small helpers around themes. It builds the CREATE statement for the MyOriginalTheme table, which
 * ThemeDbHelper uses at creation and upgrade. It writes a model's stage to its bin file and loads
 * a full theme, stage included, from LocalTheme through the provider.
 */
package com.yy.only.storage;

import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.utils.StoragePaths;

public final class ThemeHelper
{
	public static String getCreateMyOriginalTableSql()
	{
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("MyOriginalTheme");
        builder.append("(");
        builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append("theme_id VARCHAR");
        builder.append(");");
        return builder.toString();
	}

	public static boolean saveStage(ThemeModel themeModel)
	{
		// Returns false when there is nothing to write; true means the write was attempted.
		if (themeModel == null || themeModel.getStageModel() == null)
		{
			return false;
		}
		else
		{
			themeModel.getStageModel().toFile(StoragePaths.getThemeBinFile(themeModel.themeID));
			return true;
		}
	}

	public static ThemeModel getTheme(String id)
	{
		return ThemeDao.queryTheme(OnlyApplication.getInstance(), ThemeProvider.getLocalThemeUri(OnlyApplication.getInstance()), id);
	}
}
