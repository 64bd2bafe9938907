-- Sample rows for the SQL Server stand-in, linked by id; dates are relative to today.
insert into web_login values ('Anand Textiles', 'party1', 'Party', 11, 'Mehta Agency'),
    ('Mehta Agency', 'agent1', 'Agent', 1, 'Mehta Agency'), ('admin', 'admin1', 'Admin', 0, '');
insert into party_app values (11, 'Anand Textiles', 1, 7), (12, 'Bharat Fabrics', 1, 7), (13, 'Classic Sarees', 2, 8);
insert into web_party_app select partyid, party, brok from party_app;
insert into brok_app values (11, 1, 'Mehta Agency'), (12, 1, 'Mehta Agency'), (13, 2, 'Shah Brokers');
insert into web_broker values (1, 'Mehta Agency', 1, 'Mehta Agency'), (2, 'Shah Brokers', 2, 'Shah Brokers');
insert into web_transport values (21, 'VRL Logistics'), (22, 'Gati Cargo');
insert into web_city values ('Ahmedabad', 3, '380001'), ('Mumbai', 2, '400002'), ('Surat', 1, '395002');
insert into asab9 (pid, bname, city, brok) values (11, 'Anand Textiles', '1', '1'), (12, 'Bharat Fabrics', '2', '1'),
    (13, 'Classic Sarees', '1', '2');
insert into grp_app values (1, 'Cotton'), (2, 'Silk');
insert into quality_app values (101, 'Cotton Poplin', 1), (102, 'Cotton Cambric', 1), (201, 'Silk Crepe', 2);
insert into design_app values (501, 'D-501', 101), (502, 'D-502', 101), (503, 'D-601', 102), (504, 'D-701', 201);
insert into grade_app values (1, 'Fresh'), (2, 'Second');
insert into shade_app values (1, 'Red'), (2, 'Blue');
insert into web_quality select qualityid, qualityname from quality_app;
insert into web_design1 select designid, design, cntl from design_app;
insert into web_chartno values (1, 'CH-1'), (2, 'CH-2');
insert into web_grade select gradeid, grade from grade_app;
insert into hastey_app values (1, 'Urgent'), (2, 'Normal');
insert into SALESstatus values (1, 'Pending'), (2, 'Complete');
insert into order_app values (11, 5001), (12, 5002), (13, 5003);
insert into web_ord_status values
    (1, 5001, dateadd(day, -20, current_date), 11, 'Anand Textiles', 1, 101, 'Cotton Poplin', 501, 'D-501', 1000, 400, 600, 1, 'Pending', 'Yes', 1),
    (2, 5001, dateadd(day, -20, current_date), 11, 'Anand Textiles', 1, 101, 'Cotton Poplin', 502, 'D-502', 500, 500, 0, 2, 'Complete', 'No', 2),
    (3, 5002, dateadd(day, -10, current_date), 12, 'Bharat Fabrics', 1, 102, 'Cotton Cambric', 503, 'D-601', 800, 0, 800, 1, 'Pending', 'Yes', 1),
    (4, 5003, dateadd(day, -5, current_date), 13, 'Classic Sarees', 2, 201, 'Silk Crepe', 504, 'D-701', 300, 100, 200, 1, 'Pending', 'No', 2);
insert into web_dsp values
    (9001, dateadd(day, -15, current_date), '5001', 11, 101, 'Cotton Poplin', 501, 'D-501', 'Red', 10, 400, 'VRL Logistics', 'LR-1', dateadd(day, -14, current_date), 'INV-1'),
    (9002, dateadd(day, -30, current_date), '5002', 12, 102, 'Cotton Cambric', 503, 'D-601', 'Blue', 5, 250, 'Gati Cargo', 'LR-2', dateadd(day, -29, current_date), 'INV-2'),
    (9003, dateadd(day, -200, current_date), '5001', 11, 101, 'Cotton Poplin', 502, 'D-502', 'Blue', 8, 320, 'VRL Logistics', 'LR-3', dateadd(day, -199, current_date), 'INV-0'),
    (9004, dateadd(day, -3, current_date), '5003', 13, 201, 'Silk Crepe', 504, 'D-701', 'Red', 4, 100, 'Gati Cargo', 'LR-4', dateadd(day, -2, current_date), 'INV-4');
insert into web_outs values (11, 'INV-1', dateadd(day, -40, current_date), 125000.50, 25000, 100000.50, 40),
    (11, 'INV-3', dateadd(day, -10, current_date), 1234567.50, 0, 1234567.50, 10),
    (12, 'INV-2', dateadd(day, -30, current_date), 50000, 10000, 40000, 30);
insert into outs4_7 values (1, 11, 'Anand Textiles', 'INV-1', dateadd(day, -40, current_date), 100000.50),
    (1, 11, 'Anand Textiles', 'INV-3', dateadd(day, -10, current_date), 1234567.50),
    (1, 12, 'Bharat Fabrics', 'INV-2', dateadd(day, -30, current_date), 40000),
    (2, 13, 'Classic Sarees', 'INV-4', dateadd(day, -3, current_date), 15000);
insert into bsab52 values (1, 11), (2, 11), (3, 12);
insert into bsab50 values (1, 101, 52.50), (2, 101, 55.00), (3, 101, 60.00), (2, 102, 48.00);

-- The report server's sources and procedures.
create view rep_order as select w.*, w.order_no entno, w.statusid ind from web_ord_status w;
create view rep_dispatch as select d.*, d.partyid party, p.brok brok, d.qualityid prodid, d.challan_dt entdt
    from web_dsp d join party_app p on p.partyid = d.partyid;
create table rep_stock (prodid int, dsnoid int, gradeid int, grpid int, quality nvarchar(50), design nvarchar(50),
    grade nvarchar(20), mtrs decimal(12,2));
insert into rep_stock values (101, 501, 1, 1, 'Cotton Poplin', 'D-501', 'Fresh', 1200), (101, 502, 2, 1, 'Cotton Poplin', 'D-502', 'Second', 300),
    (102, 503, 1, 1, 'Cotton Cambric', 'D-601', 'Fresh', 900), (201, 504, 1, 2, 'Silk Crepe', 'D-701', 'Fresh', 450);
create table rep_bale (qualityid int, designid int, shadeid int, gradeid int, quality nvarchar(50), design nvarchar(50),
    shade nvarchar(20), grade nvarchar(20), bales int);
insert into rep_bale values (101, 501, 1, 1, 'Cotton Poplin', 'D-501', 'Red', 'Fresh', 12), (101, 501, 2, 1, 'Cotton Poplin', 'D-501', 'Blue', 'Fresh', 7),
    (102, 503, 2, 2, 'Cotton Cambric', 'D-601', 'Blue', 'Second', 3), (201, 504, 1, 1, 'Silk Crepe', 'D-701', 'Red', 'Fresh', 5);
create alias rep_android_pdf for 'standin.ReportServer.repAndroidPdf';
create alias SP_OrdCan for 'standin.ReportServer.spOrdCan';
