-- The Encryption Wizard's tables in schema RDC_Encrypt_User, with their initial rows.

-- License_Type: 'D' demo, 'P' production. Email_Address is set once a demo is registered.
-- Expiration_Date at Julian day 3000000 means no expiration date.
Create Table RDC_Encrypt_License (
   License_Type             Char(1)        Not Null,
   License_Number           Varchar2(64),
   Email_Address            Varchar2(128),
   Expiration_Date          Date           Not Null,
   Admin_Password           Varchar2(32),
   Default_Rollback_Segment Varchar2(30));

Insert Into RDC_Encrypt_License (License_Type, Expiration_Date) Values ('D', To_Date('3000000', 'J'));

Create Table Valid_Encryption_Types (
   Encryption_Type          Varchar2(16)   Primary Key);

Insert Into Valid_Encryption_Types Values ('AES128');
Insert Into Valid_Encryption_Types Values ('AES256');
Insert Into Valid_Encryption_Types Values ('BLOWFISH');

-- Each table that has had columns registered, with its decrypted view if any.
Create Table Encrypted_Table (
   Table_Owner              Varchar2(128)  Not Null,
   Table_Name               Varchar2(128)  Not Null,
   View_Owner               Varchar2(128),
   View_Name                Varchar2(128),
   Primary Key (Table_Owner, Table_Name));

-- Status: 'R' registered, 'P' stopped part way (needs recovery), 'E' encrypted,
-- 'K' stopped part way through a re-key.
Create Table Encrypted_Tab_Columns (
   Table_Owner              Varchar2(128)  Not Null,
   Table_Name               Varchar2(128)  Not Null,
   Column_Name              Varchar2(128)  Not Null,
   Encryption_Type          Varchar2(16)   Not Null References Valid_Encryption_Types,
   Key_Value                Varchar2(256)  Not Null,
   Salt_Flag                Number(1)      Default 0 Not Null,
   Status                   Char(1)        Default 'R' Not Null,
   Primary Key (Table_Owner, Table_Name, Column_Name));

Create Table JDBC_Encrypt_Audit (
   Table_Owner              Varchar2(128),
   Table_Name               Varchar2(128),
   Column_Name              Varchar2(128),
   Audit_Type               Varchar2(16),
   Time_Stamp               Date,
   User_Name                Varchar2(128),
   OS_User                  Varchar2(128),
   From_Machine             Varchar2(128),
   From_Terminal            Varchar2(128));

Create Sequence Internal_Audit_Seq;

Create Table Internal_Audit (
   Audit_Seq                Number         Primary Key,
   Event_Message            Varchar2(2000),
   Time_Stamp               Date,
   User_Name                Varchar2(128),
   From_Terminal            Varchar2(128),
   From_Machine             Varchar2(128),
   OS_User                  Varchar2(128),
   Calling_Program          Varchar2(256),
   Calling_Module           Varchar2(128),
   Logon_Time               Date,
   SQL_Buffer               Varchar2(4000));
