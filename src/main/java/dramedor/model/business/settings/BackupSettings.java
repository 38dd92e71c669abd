package dramedor.model.business.settings;

import dramedor.model.business.settings.init.BackupInitSettings;

public class BackupSettings extends BackupInitSettings
{
	/**
	 * Account used for backup, stored in the settings table.
	 */
	private String emailAddress;

	/**
	 * Package-private, so only code in this package, such as GlobalSettings.reset, can build it.
	 */
	BackupSettings(BackupInitSettings settings)
	{
		super(settings);
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress)
	{
		this.emailAddress = emailAddress;
	}

	/**
	 * Keeps the address; GlobalSettings.save writes it to the table.
	 */
	public void save(String emailAddress)
	{
		setEmailAddress(emailAddress);
	}
}
