-- The tables and sequences of the ERP's SalesDb that the app's SQL names, in their plainest form.
create table web_login (username nvarchar(100), password nvarchar(50), category nvarchar(20), id int, brokername nvarchar(100));
create table party_app (partyid int, party nvarchar(100), brok int, salesmanid int);
create table web_party_app (partyid int, party nvarchar(100), brok int);
create table brok_app (partyid int, brok int, brokername nvarchar(100));
create table web_broker (partyid int, party nvarchar(100), brokid int, brok nvarchar(100));
create table web_transport (partyid int, party nvarchar(100));
create table web_city (city nvarchar(50), cityid int, pincode nvarchar(10));
create table asab9 (pid int, bname nvarchar(100), adr1 nvarchar(100), adr2 nvarchar(100), adr3 nvarchar(100),
    city nvarchar(20), pin nvarchar(10), brok nvarchar(20), gstno nvarchar(20), trsp nvarchar(20), cell nvarchar(20),
    distance nvarchar(10), days1 nvarchar(10), comp nvarchar(10), ycode nvarchar(10), division nvarchar(10),
    udate datetime, type nvarchar(10), btype nvarchar(10), cntl nvarchar(10));
create sequence asab9_Sequence start with 1001;
create table grp_app (grpid int, grpname nvarchar(50));
create table quality_app (qualityid int, qualityname nvarchar(50), cntl int);
create table design_app (designid int, design nvarchar(50), cntl int);
create table grade_app (gradeid int, grade nvarchar(20));
create table shade_app (shadeid int, shade nvarchar(20));
create table web_quality (qualityid int, quality nvarchar(50));
create table web_design1 (designid int, design nvarchar(50), cntl int);
create table web_chartno (chartid int, chartno nvarchar(20));
create table web_grade (gradeid int, grade nvarchar(20));
create table hastey_app (hasteyid int, hasteyname nvarchar(50));
create table SALESstatus (pid int, bname nvarchar(50));
create table order_app (party int, entno int);
create table web_ord_status (sabrowid int, order_no int, order_dt datetime, partyid int, party nvarchar(100),
    brokerid int, qualityid int, quality nvarchar(50), designid int, design nvarchar(50), quantity decimal(12,2),
    issueqty decimal(12,2), balqty decimal(12,2), statusid int, status nvarchar(20), stock nvarchar(20), hasteyid int);
create table web_dsp (challan_no int, challan_dt datetime, ref_order_no nvarchar(20), partyid int, qualityid int,
    quality nvarchar(50), designid int, design nvarchar(50), shade nvarchar(20), piece int, mtr decimal(12,2),
    transport nvarchar(50), lrno nvarchar(20), lrdt datetime, invoice_no nvarchar(20));
create table web_outs (partyid int, invoice_no nvarchar(20), invoice_date datetime, invoice_amt decimal(14,2),
    part_amt decimal(14,2), balance_amt decimal(14,2), bildays int);
create table outs4_7 (brok int, party int, partyname nvarchar(100), invoice_no nvarchar(20), invoice_date datetime,
    balance_amt decimal(14,2));
create table bsab52 (sabid int, party int);
create table bsab50 (sabid int, prodid int, rate decimal(10,2));
create table SabAndroid (pid int, qry nvarchar(4000), username nvarchar(50), repmenu nvarchar(20));
create sequence SabAndroid_sequence start with 1;
